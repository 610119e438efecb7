package pl.com.insoft.pcpos7.application.main;

import unnamed.CurrencyTotals;

/**
 * Rozliczenie kasjera przy zamknieciu zmiany: kwoty policzone przez kasjera w kazdej walucie.
 */
public class CashierSettlement {
	private final CurrencyTotals[] currencyTotals;

	public CashierSettlement(CurrencyTotals... currencyTotals) {
		this.currencyTotals = currencyTotals;
	}

	public CurrencyTotals[] getCurrencyTotals() {
		return currencyTotals;
	}
}
