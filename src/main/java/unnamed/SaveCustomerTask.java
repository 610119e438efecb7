package unnamed;

/**
 * Zapisuje klienta; result to jego klucz.
 */
class SaveCustomerTask extends RecordSaveTask {
	SaveCustomerTask(Database database, RuleRecord record, TaskMonitor monitor) {
		super(database, "Customer", record, monitor);
	}
}
