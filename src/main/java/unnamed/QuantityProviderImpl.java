package unnamed;

/** Ilosci pozycji dokumentu w danym kontekscie. */
class QuantityProviderImpl implements QuantityProvider {
	final DocumentContext context;

	QuantityProviderImpl(DocumentContext context) {
		this.context = context;
	}
}
