package unnamed;

/** Zasady dokumentu zwrotu: zwykly albo reklamacyjny. */
class SaleTypePolicy implements ItemGroupByService {
	final DocumentType type;

	SaleTypePolicy(DocumentType type, DocumentContext context) {
		this.type = type;
	}
}
