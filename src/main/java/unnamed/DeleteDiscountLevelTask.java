/*
 * Deletes one row of the DiscountLevel table by key through RecordDeleteTask.
 */
package unnamed;

/**
 * Usuwa poziom rabatowy.
 */
class DeleteDiscountLevelTask extends RecordDeleteTask {
	DeleteDiscountLevelTask(Database database, ProductId key, TaskMonitor monitor) {
		super(database, "DiscountLevel", key, monitor);
	}
}
