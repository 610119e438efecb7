package unnamed;

/**
 * Kwoty policzone przez kasjera w jednej walucie (TotalCashier, TotalCashierInCurrency) z
 * formami platnosci PaymentForms.
 */
public class CurrencyTotals extends CurrencyReport {
	public Points getCashierTotal() {
		return ShiftReport.points(this, "TotalCashier");
	}

	public Points getTotalInCurrency() {
		return ShiftReport.points(this, "TotalCashierInCurrency");
	}

	public PaymentFormReport[] getPaymentForms() {
		return getRecordList("PaymentForms").stream().map(PaymentFormReport::of).toArray(PaymentFormReport[]::new);
	}
}
