package unnamed;

/** Dokument zwrotu do paragonu receiptId: jego rekord, zwrot paragonu i faktura (albo null). */
public class ReturnDocument extends RecordModel {
	final ProductId receiptId;
	final ReturnReceipt returnReceipt;
	final InvoiceModel invoice;

	public ReturnDocument(ProductId receiptId, RuleRecord record, ReturnReceipt returnReceipt, InvoiceModel invoice) {
		super(record);
		this.receiptId = receiptId;
		this.returnReceipt = returnReceipt;
		this.invoice = invoice;
	}
}
