/*
 * Deletes one row of the ProductGroup table by key through RecordDeleteTask.
 */
package unnamed;

/**
 * Usuwa asortyment.
 */
class DeleteAssortmentTask extends RecordDeleteTask {
	DeleteAssortmentTask(Database database, ProductId key, TaskMonitor monitor) {
		super(database, "ProductGroup", key, monitor);
	}
}
