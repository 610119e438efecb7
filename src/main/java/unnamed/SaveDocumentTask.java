package unnamed;

/**
 * Zapisuje dokument; zwalnia oczekujacego po zakonczeniu. Postac PaymentFormService zapisuje przez
 * jej baze paragonow; postac MiniMarketDatabase zapisuje do tabeli Document bazy lokalnej (z listami
 * Items i Payments), a blad inny niz bazy oddaje w secondError.
 */
class SaveDocumentTask implements Runnable {
	final PaymentFormService owner;
	private final Database database;
	DatabaseException error = null;
	Exception secondError = null;
	RuleRecord result = null;
	private final Latch waiter;
	private final RuleRecord record;

	SaveDocumentTask(PaymentFormService owner, Request record, Waiter waiter) {
		this(owner, null, record, waiter::release);
	}

	SaveDocumentTask(Database database, RuleRecord document, TaskMonitor monitor) {
		this(null, database, document, monitor);
	}

	private SaveDocumentTask(PaymentFormService owner, Database database, RuleRecord record, Latch waiter) {
		this.owner = owner;
		this.database = database;
		this.record = record;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			if (owner != null) {
				result = owner.backend.saveDocument((Request) record);
			} else {
				DatabaseTask.save(database, "Document", record);
				result = record;
			}
		} catch (DatabaseException e) {
			error = e;
		} catch (RuntimeException e) {
			if (owner != null) {
				error = new DatabaseException(e.getMessage(), e);
			} else {
				secondError = e;
			}
		} finally {
			waiter.release();
		}
	}
}
