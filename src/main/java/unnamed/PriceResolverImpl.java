package unnamed;

/** Ustalanie cen pozycji w danym kontekscie. */
class PriceResolverImpl implements PriceResolver {
	final DocumentContext context;

	PriceResolverImpl(DocumentContext context) {
		this.context = context;
	}
}
