package unnamed;

/** Tworzenie pozycji dokumentu w danym kontekscie. */
class LineFactory implements DocumentFooterOptions {
	LineFactory(DocumentContext context) {
	}
}
