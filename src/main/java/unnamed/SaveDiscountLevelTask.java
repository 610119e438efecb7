package unnamed;

/**
 * Zapisuje poziom rabatowy; result to jego klucz.
 */
class SaveDiscountLevelTask extends RecordSaveTask {
	SaveDiscountLevelTask(Database database, RuleRecord record, TaskMonitor monitor) {
		super(database, "DiscountLevel", record, monitor);
	}
}
