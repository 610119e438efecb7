/*
 * Deletes one row of the Category table by key through RecordDeleteTask.
 */
package unnamed;

/**
 * Usuwa kategorie towarow.
 */
class DeleteCategoryTask extends RecordDeleteTask {
	DeleteCategoryTask(Database database, ProductId key, TaskMonitor monitor) {
		super(database, "Category", key, monitor);
	}
}
