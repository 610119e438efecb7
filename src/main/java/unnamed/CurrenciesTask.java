/*
 * Reads the list of currencies through the shift service client's connection, as a ShiftTask
 * result.
 */
package unnamed;

/**
 * Lista walut.
 */
class CurrenciesTask extends ShiftTask<CurrencyInfo[]> {
	CurrenciesTask(ShiftServiceClient client, WaitHandle handle) {
		super(client, handle);
	}

	@Override
	CurrencyInfo[] call() throws ServiceException {
		return client.connection.readCurrencies();
	}
}
