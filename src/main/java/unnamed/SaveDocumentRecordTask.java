/*
 * Runs one save and leaves either result or error set. The PaymentFormService path keeps the
 * record returned by the backend; the database path stores into Document and keeps the record
 * passed in.
 */
package unnamed;

/**
 * Zapisuje rekord dokumentu; zwalnia oczekujacego po zakonczeniu. Postac PaymentFormService
 * zapisuje przez jej baze paragonow, postac MiniMarketDatabase do tabeli Document bazy lokalnej.
 */
class SaveDocumentRecordTask implements Runnable {
	final PaymentFormService owner;
	private final Database database;
	DatabaseException error = null;
	RuleRecord result = null;
	private final Latch waiter;
	private final RuleRecord record;

	SaveDocumentRecordTask(PaymentFormService owner, RuleRecord record, Waiter waiter) {
		// Adapts the Waiter to a Latch through its release method; database stays null.
		this(owner, null, record, waiter::release);
	}

	SaveDocumentRecordTask(Database database, RuleRecord record, TaskMonitor monitor) {
		this(null, database, record, monitor);
	}

	private SaveDocumentRecordTask(PaymentFormService owner, Database database, RuleRecord record, Latch waiter) {
		this.owner = owner;
		this.database = database;
		this.record = record;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			if (owner != null) {
				result = owner.backend.saveDocumentRecord(record);
			} else {
				DatabaseTask.save(database, "Document", record);
				result = record;
			}
		} catch (DatabaseException e) {
			error = e;
		} catch (RuntimeException e) {
			// Unchecked failures are also wrapped, so callers need to check only error.
			error = new DatabaseException(e.getMessage(), e);
		} finally {
			// Releasing in finally means a waiter is not left blocked when the save fails.
			waiter.release();
		}
	}
}
