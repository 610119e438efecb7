package unnamed;

/** Dostep do kontekstu dokumentu. */
public interface ContextProvider {
}
