package unnamed;

/** Dostep do kontekstu dokumentu. */
class ContextProviderImpl implements ContextProvider {
	ContextProviderImpl(DocumentContext context) {
	}
}
