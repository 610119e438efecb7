package unnamed;

/** Tworzy widoki dokumentu dla modelu (kontekstu dokumentow). */
class DefaultDocumentViewCreator implements DocumentViewCreator {
	final DocumentModel model;

	DefaultDocumentViewCreator(DocumentModel model) {
		this.model = model;
	}
}
