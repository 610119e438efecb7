/*
 * Currency entry of a shift report, held as this request's fields; the accessors read CurrencyId,
 * IsDefault and the PaymentForms list.
 */
package unnamed;

/**
 * Waluta w zestawieniu zmiany (CurrencyId, IsDefault) z lista form platnosci PaymentForms.
 */
public class CurrencyReport extends Request {
	public CurrencyReport() {
	}

	/**
	 * Copies every field of the row into this record.
	 */
	CurrencyReport(Request row) {
		getFields().putAll(row.getFields());
	}

	public CurrencyReport getCurrency() {
		return this;
	}

	public ProductId getId() {
		return getId("CurrencyId");
	}

	public boolean isDefault() {
		return getBoolean("IsDefault");
	}

	public int getPaymentFormCount() {
		return getRecordList("PaymentForms").size();
	}

	/**
	 * The index must be below getPaymentFormCount; the entry is wrapped by PaymentFormReport.of.
	 */
	public PaymentFormReport getPaymentForm(int index) {
		return PaymentFormReport.of(getRecordList("PaymentForms").get(index));
	}
}
