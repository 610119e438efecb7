package unnamed;

/** Obliczanie VAT wedlug stawek pobranych z kontekstu przy tworzeniu. */
class TaxCalculatorImpl implements TaxCalculator {
	final TaxRates rates;

	TaxCalculatorImpl(DocumentContext context, TaxRates rates) {
		this.rates = rates;
	}
}
