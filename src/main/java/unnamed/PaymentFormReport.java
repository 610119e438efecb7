/*
 * Wraps a report row and reads each amount through ShiftReport.points and each count through
 * ShiftReport.count, by field name. A row arrives either as a PaymentFormReport already or as a
 * plain Request, which of() copies into a new instance. Every getter is a single field lookup:
 * none caches, sums or validates.
 */
package unnamed;

/**
 * Kwoty jednej formy platnosci w zestawieniu zmiany lub w rozliczeniu kasjera (PaymentFormId,
 * PaymentInOnOpen, PaymentOutOnClose, TotalCashier...); kurs waluty w polu Rate (domyslnie 1).
 */
public class PaymentFormReport extends Request {
	public PaymentFormReport() {
	}

	/**
	 * Copies all fields of the row into this report. The constructor is package-private, so
	 * outside code uses the public empty constructor or goes through of().
	 */
	PaymentFormReport(Request row) {
		getFields().putAll(row.getFields());
	}

	/**
	 * A row that is already a report is returned as is, with no copy. Any other object is cast to
	 * Request, so a non-Request row throws ClassCastException, and null fails with
	 * NullPointerException inside the constructor.
	 */
	static PaymentFormReport of(Object row) {
		return row instanceof PaymentFormReport ? (PaymentFormReport) row : new PaymentFormReport((Request) row);
	}

	/**
	 * Returns this, so callers asking for the payment form see the same fields.
	 */
	public PaymentFormReport getPaymentForm() {
		return this;
	}

	/**
	 * The id is read from PaymentFormId, not from Id.
	 */
	public ProductId getId() {
		return getId("PaymentFormId");
	}

	public String getDescription() {
		return getString("Description");
	}

	/**
	 * When Rate is missing, PointsUtil.ONE is used as the rate. For example, a row without a Rate
	 * field yields an Exchange built on ONE. A present value is read through ShiftReport.points.
	 */
	public Exchange getExchange() {
		return new Exchange(getNumber("Rate") == null ? PointsUtil.ONE : ShiftReport.points(this, "Rate"));
	}

	public Points getPaymentOutOnClose() {
		return ShiftReport.points(this, "PaymentOutOnClose");
	}

	public Points getPaymentInOnOpen() {
		return ShiftReport.points(this, "PaymentInOnOpen");
	}

	public Points getPaymentOutToBank() {
		return ShiftReport.points(this, "PaymentOutToBank");
	}

	public Points getPaymentOutOnRefund() {
		return ShiftReport.points(this, "PaymentOutOnRefund");
	}

	public Points getPaymentIn() {
		return ShiftReport.points(this, "PaymentIn");
	}

	public Points getPaymentInExtra() {
		return ShiftReport.points(this, "PaymentInExtra");
	}

	public Points getPaymentOut() {
		return ShiftReport.points(this, "PaymentOut");
	}

	/**
	 * From here on the field names carry a PaymentTotal prefix that the getter names drop. The
	 * matching count getters add a Count suffix, for example PaymentTotalCashBackCount.
	 */
	public Points getCashBack() {
		return ShiftReport.points(this, "PaymentTotalCashBack");
	}

	public Points getBonCard() {
		return ShiftReport.points(this, "PaymentTotalBonCard");
	}

	public Points getGiftCard() {
		return ShiftReport.points(this, "PaymentTotalGiftCard");
	}

	public Points getInvoiceVat() {
		return ShiftReport.points(this, "PaymentTotalInvoiceVat");
	}

	public Points getBill() {
		return ShiftReport.points(this, "PaymentTotalBill");
	}

	public Points getBillNrb() {
		return ShiftReport.points(this, "PaymentTotalBillNrb");
	}

	public Points getBillPaySafe() {
		return ShiftReport.points(this, "PaymentTotalBillPaySafe");
	}

	public Points getBillEnergy() {
		return ShiftReport.points(this, "PaymentTotalBillEnergy");
	}

	/**
	 * The cashier total reads TotalCashier, and the currency total reads TotalCashierInCurrency.
	 */
	public Points getCashierTotal() {
		return ShiftReport.points(this, "TotalCashier");
	}

	public Points getTotalInCurrency() {
		return ShiftReport.points(this, "TotalCashierInCurrency");
	}

	public int getPaymentOutCount() {
		return ShiftReport.count(this, "PaymentOutCount");
	}

	public int getPaymentInCount() {
		return ShiftReport.count(this, "PaymentInCount");
	}

	public int getPaymentOutToBankCount() {
		return ShiftReport.count(this, "PaymentOutToBankCount");
	}

	public int getPaymentOutOnRefundCount() {
		return ShiftReport.count(this, "PaymentOutOnRefundCount");
	}

	public int getCashBackCount() {
		return ShiftReport.count(this, "PaymentTotalCashBackCount");
	}

	public int getBonCardCount() {
		return ShiftReport.count(this, "PaymentTotalBonCardCount");
	}

	public int getGiftCardCount() {
		return ShiftReport.count(this, "PaymentTotalGiftCardCount");
	}

	public int getInvoiceVatCount() {
		return ShiftReport.count(this, "PaymentTotalInvoiceVatCount");
	}

	public int getBillCount() {
		return ShiftReport.count(this, "PaymentTotalBillCount");
	}

	public int getBillNrbCount() {
		return ShiftReport.count(this, "PaymentTotalBillNrbCount");
	}

	public int getBillPaySafeCount() {
		return ShiftReport.count(this, "PaymentTotalBillPaySafeCount");
	}

	public int getBillEnergyCount() {
		return ShiftReport.count(this, "PaymentTotalBillEnergyCount");
	}

	/**
	 * Counter has no prefix, and PaymentFormCounter rows carry a field with the same name.
	 */
	public int getCounter() {
		return ShiftReport.count(this, "Counter");
	}
}
