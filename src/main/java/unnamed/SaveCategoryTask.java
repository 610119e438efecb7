package unnamed;

/**
 * Zapisuje kategorie towarow; result to jej klucz.
 */
class SaveCategoryTask extends RecordSaveTask {
	SaveCategoryTask(Database database, RuleRecord record, TaskMonitor monitor) {
		super(database, "Category", record, monitor);
	}
}
