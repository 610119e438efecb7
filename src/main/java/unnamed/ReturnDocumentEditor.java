package unnamed;

/** Edytor dokumentu zwrotu. */
public interface ReturnDocumentEditor extends ReturnDocument {
}
