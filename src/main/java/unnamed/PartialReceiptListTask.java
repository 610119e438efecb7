/*
 * A ShiftTask that passes the receipt id and both period bounds, from then to, to
 * client.connection.readPartialReceipts. The bounds go through as given, with no null or order
 * check here.
 */
package unnamed;

/**
 * Dokumenty odbioru czesciowego paragonu z okresu.
 */
class PartialReceiptListTask extends ShiftTask<RecordList> {
	private final ProductId receiptId;
	private final DateTime from;
	private final DateTime to;

	PartialReceiptListTask(ShiftServiceClient client, WaitHandle handle, ProductId receiptId, DateTime from, DateTime to) {
		super(client, handle);
		this.receiptId = receiptId;
		this.from = from;
		this.to = to;
	}

	@Override
	RecordList call() throws ServiceException {
		return client.connection.readPartialReceipts(receiptId, from, to);
	}
}
