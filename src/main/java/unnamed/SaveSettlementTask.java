/*
 * Sends a cashier shift settlement document over the client's connection and returns the ProductId
 * that the connection reports for it.
 */
package unnamed;

/**
 * Zapis rozliczenia zmiany kasjera.
 */
class SaveSettlementTask extends ShiftTask<ProductId> {
	private final SettlementDocument document;

	SaveSettlementTask(ShiftServiceClient client, WaitHandle handle, SettlementDocument document) {
		super(client, handle);
		this.document = document;
	}

	@Override
	ProductId call() throws ServiceException {
		return client.connection.saveSettlement(document);
	}
}
