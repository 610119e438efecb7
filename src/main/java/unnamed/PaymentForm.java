package unnamed;

/**
 * Forma platnosci: rekord z bazy, pola jak kolumny tabeli PaymentForm.
 */
public class PaymentForm extends Request {
	/** Rekord formy do zapisu: ona sama. */
	public RuleRecord getPaymentRecord() {
		return this;
	}

	/** Forma przyjmuje pola zapisanego rekordu. */
	public void applyRecord(RuleRecord record) throws RecordException {
		if (!(record instanceof Request)) {
			throw new RecordException("Brak rekordu formy płatności");
		}
		getFields().putAll(((Request) record).getFields());
	}
}
