package unnamed;

/**
 * Zapisuje stawke VAT; result to jej klucz.
 */
class SaveVatRateTask extends RecordSaveTask {
	SaveVatRateTask(Database database, RuleRecord record, TaskMonitor monitor) {
		super(database, "VatRate", record, monitor);
	}
}
