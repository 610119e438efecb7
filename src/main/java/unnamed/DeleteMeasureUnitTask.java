/*
 * Deletes one row of the Unit table by key through RecordDeleteTask.
 */
package unnamed;

/**
 * Usuwa jednostke miary.
 */
class DeleteMeasureUnitTask extends RecordDeleteTask {
	DeleteMeasureUnitTask(Database database, ProductId key, TaskMonitor monitor) {
		super(database, "Unit", key, monitor);
	}
}
