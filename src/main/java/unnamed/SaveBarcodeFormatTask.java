package unnamed;

/**
 * Zapisuje format kodu kreskowego; result to jego klucz.
 */
class SaveBarcodeFormatTask extends RecordSaveTask {
	SaveBarcodeFormatTask(Database database, RuleRecord record, TaskMonitor monitor) {
		super(database, "BarcodeFormat", record, monitor);
	}
}
