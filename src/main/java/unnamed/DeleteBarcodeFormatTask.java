/*
 * Deletes one row of the BarcodeFormat table by key through RecordDeleteTask.
 */
package unnamed;

/**
 * Usuwa format kodu kreskowego.
 */
class DeleteBarcodeFormatTask extends RecordDeleteTask {
	DeleteBarcodeFormatTask(Database database, ProductId key, TaskMonitor monitor) {
		super(database, "BarcodeFormat", key, monitor);
	}
}
