/*
 * Runnable that saves one group record through the owner's repository and keeps the new id or the
 * error in its fields. Runtime failures are wrapped as ServiceException, and the latch is released
 * in every case, so a waiter can then read result or error.
 */
package unnamed;

/**
 * Task zapisujacy asortyment do bazy danych; result to jego Id.
 */
class ProductSaver implements Runnable {
	ProductSaver(ProductGroupRepository owner, final RuleRecord record, final WaitableLatch latch) {
		this.owner = owner;
		this.record = record;
		this.latch = latch;
	}

	@Override
	public void run() {
		try {
			result = owner.repository.saveProduct(record);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			latch.release();
		}
	}

	private final RuleRecord record;
	private final Latch latch;
	ProductId result = null;
	ServiceException error = null;
	final ProductGroupRepository owner;
}
