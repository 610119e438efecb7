package unnamed;

/**
 * Zapisuje jednostke miary; result to jej klucz.
 */
class SaveMeasureUnitTask extends RecordSaveTask {
	SaveMeasureUnitTask(Database database, RuleRecord record, TaskMonitor monitor) {
		super(database, "Unit", record, monitor);
	}
}
