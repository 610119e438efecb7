/*
 * Shift task that reads the most recent settled shift through the client's connection.
 */
package unnamed;

/**
 * Najnowsza rozliczona zmiana.
 */
class LastShiftTask extends ShiftTask<TransactionHistory> {
	LastShiftTask(ShiftServiceClient client, WaitHandle handle) {
		super(client, handle);
	}

	@Override
	TransactionHistory call() throws ServiceException {
		return client.connection.readLastShift();
	}
}
