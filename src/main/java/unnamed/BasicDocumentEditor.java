package unnamed;

/** Prosty edytor dokumentu nad zapisanym rekordem. */
public interface BasicDocumentEditor extends DocumentRecord {
}
