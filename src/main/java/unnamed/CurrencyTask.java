/*
 * Reads one currency's record, by its id, through the shift service client's connection, as a
 * ShiftTask result.
 */
package unnamed;

/**
 * Rekord waluty.
 */
class CurrencyTask extends ShiftTask<RuleRecord> {
	private final ProductId currencyId;

	CurrencyTask(ShiftServiceClient client, ProductId currencyId, WaitHandle handle) {
		super(client, handle);
		this.currencyId = currencyId;
	}

	@Override
	RuleRecord call() throws ServiceException {
		return client.connection.readCurrency(currencyId);
	}
}
