/*
 * Deletes one Customer table row by key through RecordDeleteTask.
 */
package unnamed;

/**
 * Usuwa klienta.
 */
class DeleteCustomerTask extends RecordDeleteTask {
	DeleteCustomerTask(Database database, ProductId key, TaskMonitor monitor) {
		super(database, "Customer", key, monitor);
	}
}
