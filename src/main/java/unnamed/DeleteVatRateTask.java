/*
 * Deletes one VatRate table row by key through RecordDeleteTask.
 */
package unnamed;

/**
 * Usuwa stawke VAT.
 */
class DeleteVatRateTask extends RecordDeleteTask {
	DeleteVatRateTask(Database database, ProductId key, TaskMonitor monitor) {
		super(database, "VatRate", key, monitor);
	}
}
