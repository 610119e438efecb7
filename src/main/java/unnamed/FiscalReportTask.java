/*
 * Fetches an operator's fiscal report rows for a date range. call passes operatorId, from and to
 * unchanged to readFiscalReport on the shift client's connection.
 */
package unnamed;

/**
 * Raport fiskalny operatora: sumy dokumentow fiskalnych wedlug dni.
 */
class FiscalReportTask extends ShiftTask<RecordList> {
	private final ProductId operatorId;
	private final DateTime from;
	private final DateTime to;

	FiscalReportTask(ShiftServiceClient client, WaitHandle handle, ProductId operatorId, DateTime from, DateTime to) {
		super(client, handle);
		this.operatorId = operatorId;
		this.from = from;
		this.to = to;
	}

	@Override
	RecordList call() throws ServiceException {
		return client.connection.readFiscalReport(operatorId, from, to);
	}
}
