/*
 * Reads the current totals through the shift service client's connection, as a TransactionHistory
 * result of ShiftTask.
 */
package unnamed;

/**
 * Sumy otwartych zmian wedlug operatorow.
 */
class CurrentTotalsTask extends ShiftTask<TransactionHistory> {
	CurrentTotalsTask(ShiftServiceClient client, WaitHandle handle) {
		super(client, handle);
	}

	@Override
	TransactionHistory call() throws ServiceException {
		return client.connection.currentTotals();
	}
}
