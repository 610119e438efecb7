/*
 * Reads one product record through the database's readProductRecord and stores the outcome in
 * fields read by two kinds of caller. One constructor adapts a ProductStoreImpl waiter into a
 * Latch, and the other takes a TaskMonitor; both lead to the private constructor. run releases the
 * latch in its finally block.
 */
package unnamed;

/**
 * Czyta rekord towaru. Sluzy ProductStoreImpl (brak towaru w dataError) i MiniMarketDatabase (brak
 * towaru w validationError); blad bazy jest w error dla obu.
 */
class ReadProductTask implements Runnable {
	private final Database database;
	private final ProductId productId;
	private final Latch latch;
	DatabaseException error = null;
	DataException dataError = null;
	ValidationException validationError = null;
	RuleRecord result = null;

	ReadProductTask(ProductStoreImpl owner, ProductId productId, Waiter waiter) {
		// waiter::release serves as the Latch, so releasing the latch releases the waiter.
		this(owner.database, productId, waiter::release);
	}

	ReadProductTask(Database database, ProductId productId, TaskMonitor monitor) {
		// The monitor must also implement Latch; otherwise this cast throws ClassCastException
		// before the task is built.
		this(database, productId, (Latch) monitor);
	}

	private ReadProductTask(Database database, ProductId productId, Latch latch) {
		this.database = database;
		this.productId = productId;
		this.latch = latch;
	}

	@Override
	public void run() {
		try {
			result = database.readProductRecord(productId);
		} catch (DatabaseException e) {
			error = e;
		} catch (DataException e) {
			// A data error is filed twice, as dataError and as a ValidationException with the same
			// message, so each kind of caller reads its own field.
			dataError = e;
			validationError = new ValidationException(e.getMessage());
		} catch (RuntimeException e) {
			// Runtime failures become a DatabaseException, so error covers both database failures
			// and unexpected ones.
			error = new DatabaseException(e.getMessage(), e);
		} finally {
			latch.release();
		}
	}
}
