package unnamed;

/** Kategoria wyszukiwanych paragonow: rodzaj dokumentu. */
public class ReceiptCategory {
	final DocumentKind kind;

	public ReceiptCategory(DocumentKind kind) {
		this.kind = kind;
	}
}
