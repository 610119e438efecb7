package unnamed;

/**
 * Dane kasetki: formy platnosci z ich walutami.
 */
class CashBoxSetupTask extends ShiftTask<RecordList> {
	CashBoxSetupTask(ShiftServiceClient client, WaitHandle handle) {
		super(client, handle);
	}

	@Override
	RecordList call() throws ServiceException {
		return client.connection.readCashBoxSetup();
	}
}
