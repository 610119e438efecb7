package unnamed;

/** Zasady przegladarki dokumentu danego rodzaju. */
class ViewerTypePolicy implements ItemGroupByService {
	ViewerTypePolicy(DocumentType type, DocumentContext context) {
	}
}
