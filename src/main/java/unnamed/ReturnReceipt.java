package unnamed;

/** Zwrot paragonu; naglowek wskazuje fakture, do ktorej zwrot wystawiono (pole InvoiceId). */
public class ReturnReceipt extends RecordModel {
	public ReturnReceipt(RuleRecord record) {
		super(record);
	}

	public ReturnReceipt getHeader() {
		return this;
	}

	public ProductId getInvoiceId() {
		return record.getId("InvoiceId");
	}
}
