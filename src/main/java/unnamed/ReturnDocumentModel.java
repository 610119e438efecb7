package unnamed;

/** Dokument zwrotu do paragonu receiptId: jego rekord, zwrot paragonu i faktura (albo null). */
class ReturnDocumentModel extends RecordModel implements ReturnDocument {
	final ProductId receiptId;
	final ReturnReceipt returnReceipt;
	final InvoiceModel invoice;

	ReturnDocumentModel(ProductId receiptId, RuleRecord record, ReturnReceipt returnReceipt, InvoiceModel invoice) {
		super(record);
		this.receiptId = receiptId;
		this.returnReceipt = returnReceipt;
		this.invoice = invoice;
	}
}
