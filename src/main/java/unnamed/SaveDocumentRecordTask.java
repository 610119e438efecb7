package unnamed;

/** Zadanie PaymentFormService: zapisuje rekord dokumentu; zwalnia oczekujacego po zakonczeniu. */
class SaveDocumentRecordTask implements Runnable {
	final PaymentFormService owner;
	DatabaseException error = null;
	RuleRecord result = null;
	private final Waiter waiter;
	private final RuleRecord record;

	SaveDocumentRecordTask(PaymentFormService owner, RuleRecord record, Waiter waiter) {
		this.owner = owner;
		this.record = record;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.saveDocumentRecord(record);
		} catch (DatabaseException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new DatabaseException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
