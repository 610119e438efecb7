package unnamed;

/** Tworzy widoki dokumentu. */
public interface DocumentViewCreator {
}
