package unnamed;

/** Zasady dokumentu danego rodzaju budowanego wedlug kodu. */
class DocumentProcessor implements ItemGroupByService {
	DocumentProcessor(DocumentType type, DocumentContext context) {
	}
}
