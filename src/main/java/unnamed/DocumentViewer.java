package unnamed;

/** Przegladarka dokumentu. */
public interface DocumentViewer {
}
