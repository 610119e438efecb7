package unnamed;

/** Dokument zwrotu do paragonu: jego rekord, zwrot paragonu i faktura (albo null). */
class ReturnDocumentModel extends RecordModel implements ReturnDocument {
	final ReturnReceipt returnReceipt;
	final InvoiceModel invoice;

	ReturnDocumentModel(RuleRecord record, ReturnReceipt returnReceipt, InvoiceModel invoice) {
		super(record);
		this.returnReceipt = returnReceipt;
		this.invoice = invoice;
	}
}
