package unnamed;

/**
 * Zapisuje asortyment; result to jego klucz.
 */
class SaveAssortmentTask extends RecordSaveTask {
	SaveAssortmentTask(Database database, RuleRecord record, TaskMonitor monitor) {
		super(database, "ProductGroup", record, monitor);
	}
}
