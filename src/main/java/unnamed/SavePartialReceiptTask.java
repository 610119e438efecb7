/*
 * Sends a partial receipt record over the client's connection and returns the ProductId that the
 * connection gives back for it.
 */
package unnamed;

/**
 * Zapis dokumentu odbioru czesciowego.
 */
class SavePartialReceiptTask extends ShiftTask<ProductId> {
	private final RuleRecord receipt;

	SavePartialReceiptTask(ShiftServiceClient client, WaitHandle handle, RuleRecord receipt) {
		super(client, handle);
		this.receipt = receipt;
	}

	@Override
	ProductId call() throws ServiceException {
		return client.connection.savePartialReceipt(receipt);
	}
}
