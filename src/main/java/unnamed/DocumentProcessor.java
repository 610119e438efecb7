package unnamed;

/** Zasady dokumentu danego rodzaju budowanego wedlug kodu. */
class DocumentProcessor implements ItemGroupByService {
	final DocumentType type;
	final DocumentContext context;

	DocumentProcessor(DocumentType type, DocumentContext context) {
		this.type = type;
		this.context = context;
	}
}
