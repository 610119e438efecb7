package unnamed;

/** Zasady przegladarki dokumentu danego rodzaju. */
class ViewerTypePolicy implements ItemGroupByService {
	final DocumentType type;
	final DocumentContext context;

	ViewerTypePolicy(DocumentType type, DocumentContext context) {
		this.type = type;
		this.context = context;
	}
}
