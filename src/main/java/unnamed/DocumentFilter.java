package unnamed;

/**
 * Filtr listy dokumentow: tekst szukany w numerze i opisie (komentarzu) dokumentu.
 */
public class DocumentFilter {
	final String text;

	public DocumentFilter(String text) {
		this.text = text;
	}
}
