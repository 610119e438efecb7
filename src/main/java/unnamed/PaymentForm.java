package unnamed;

/** Forma platnosci (gotowka, karta...) jako rekord tabeli PaymentForm. */
public class PaymentForm extends RecordModel {
	public PaymentForm(RuleRecord record) {
		super(record);
	}

	public RuleRecord getPaymentRecord() throws RecordException {
		return toRecord();
	}

	public void applyRecord(RuleRecord record) throws RecordException {
		setRecord(record);
	}
}
