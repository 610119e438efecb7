package unnamed;

/** Formatowanie dokumentu w danym kontekscie. */
class ReceiptFormatter implements FinancialOptions {
	ReceiptFormatter(DocumentContext context) {
	}
}
