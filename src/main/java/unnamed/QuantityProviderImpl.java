package unnamed;

/** Ilosci pozycji dokumentu w danym kontekscie. */
class QuantityProviderImpl implements QuantityProvider {
	QuantityProviderImpl(DocumentContext context) {
	}
}
