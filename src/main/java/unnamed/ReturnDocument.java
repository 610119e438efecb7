package unnamed;

/** Dokument zwrotu. */
public interface ReturnDocument {
}
