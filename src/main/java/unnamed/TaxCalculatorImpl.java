package unnamed;

/** Obliczanie VAT wedlug stawek pobranych z kontekstu przy tworzeniu. */
class TaxCalculatorImpl implements TaxCalculator {
	final DocumentContext context;
	final TaxRates rates;

	TaxCalculatorImpl(DocumentContext context, TaxRates rates) {
		this.context = context;
		this.rates = rates;
	}
}
