package unnamed;

/** Zasady nowego dokumentu: zwykly (NONE) albo reklamacyjny (RECLAMATION). */
class DocumentTypePolicy implements ItemGroupByService {
	DocumentTypePolicy(DocumentType type, DocumentContext context) {
	}
}
