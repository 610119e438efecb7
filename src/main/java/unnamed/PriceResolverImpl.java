package unnamed;

/** Ustalanie cen pozycji w danym kontekscie. */
class PriceResolverImpl implements PriceResolver {
	PriceResolverImpl(DocumentContext context) {
	}
}
