package unnamed;

/**
 * Otwarte zmiany z liczba i suma dokumentow.
 */
class CurrentStatusTask extends ShiftTask<TransactionHistory> {
	CurrentStatusTask(ShiftServiceClient client, WaitHandle handle) {
		super(client, handle);
	}

	@Override
	TransactionHistory call() throws ServiceException {
		return client.connection.currentStatus();
	}
}
