package unnamed;

/** Formatowanie dokumentu w danym kontekscie. */
class ReceiptFormatter implements FinancialOptions {
	final DocumentContext context;

	ReceiptFormatter(DocumentContext context) {
		this.context = context;
	}
}
