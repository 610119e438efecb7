/*
 * Fetches one operator's shift report for the period from start to end; ShiftTask.run calls call
 * on its own thread and keeps the report in result or the failure in error.
 */
package unnamed;

/**
 * Raport zmiany operatora za okres.
 */
class ShiftReportTask extends ShiftTask<ShiftReport> {
	private final ProductId operatorId;
	private final DateTime start;
	private final DateTime end;

	ShiftReportTask(ShiftServiceClient client, WaitHandle handle, ProductId operatorId, DateTime start, DateTime end) {
		super(client, handle);
		this.operatorId = operatorId;
		this.start = start;
		this.end = end;
	}

	@Override
	ShiftReport call() throws ServiceException {
		return client.connection.readShiftReport(operatorId, start, end);
	}
}
