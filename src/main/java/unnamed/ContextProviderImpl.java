package unnamed;

/** Dostep do kontekstu dokumentu. */
class ContextProviderImpl implements ContextProvider {
	final DocumentContext context;

	ContextProviderImpl(DocumentContext context) {
		this.context = context;
	}
}
