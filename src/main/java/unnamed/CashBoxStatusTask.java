/*
 * ShiftTask that reads the status of open-shift cash boxes through the client's connection.
 */
package unnamed;

/**
 * Stan kasetek otwartych zmian.
 */
class CashBoxStatusTask extends ShiftTask<CashBoxStatus> {
	CashBoxStatusTask(ShiftServiceClient client, WaitHandle handle) {
		super(client, handle);
	}

	@Override
	CashBoxStatus call() throws ServiceException {
		return client.connection.readCashBoxStatus();
	}
}
