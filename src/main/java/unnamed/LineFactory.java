package unnamed;

/** Tworzenie pozycji dokumentu w danym kontekscie. */
class LineFactory implements DocumentFooterOptions {
	final DocumentContext context;

	LineFactory(DocumentContext context) {
		this.context = context;
	}
}
