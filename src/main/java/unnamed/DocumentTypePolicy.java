package unnamed;

/** Zasady nowego dokumentu: zwykly (NONE) albo reklamacyjny (RECLAMATION). */
class DocumentTypePolicy implements ItemGroupByService {
	final DocumentType type;
	final DocumentContext context;

	DocumentTypePolicy(DocumentType type, DocumentContext context) {
		this.type = type;
		this.context = context;
	}
}
