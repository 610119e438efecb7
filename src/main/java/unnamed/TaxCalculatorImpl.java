package unnamed;

/** Obliczanie VAT wedlug stawek pobranych z kontekstu przy tworzeniu. */
class TaxCalculatorImpl implements TaxCalculator {
	TaxCalculatorImpl(DocumentContext context, TaxRates rates) {
	}
}
