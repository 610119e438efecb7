package unnamed;

/** Edytor formularza dokumentu. */
public interface FormDocumentEditor extends DocumentResult {
}
