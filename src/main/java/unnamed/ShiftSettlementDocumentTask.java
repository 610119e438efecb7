/*
 * Fetches the settlement document for one shift change through the client's connection; as a
 * ShiftTask it leaves the result or the error in its fields and releases the wait handle.
 */
package unnamed;

/**
 * Dokument rozliczenia danej zmiany.
 */
class ShiftSettlementDocumentTask extends ShiftTask<SettlementDocument> {
	private final ProductId shiftChangeId;

	ShiftSettlementDocumentTask(ShiftServiceClient client, WaitHandle handle, ProductId shiftChangeId) {
		super(client, handle);
		this.shiftChangeId = shiftChangeId;
	}

	@Override
	SettlementDocument call() throws ServiceException {
		return client.connection.readShiftSettlement(shiftChangeId);
	}
}
