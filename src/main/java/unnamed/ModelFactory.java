package unnamed;

/**
 * Buduje modele dokumentow z rekordow przeczytanych z bazy; brak rekordu (dokumentu nie ma w
 * bazie) jest bledem rekordu.
 */
public class ModelFactory {
	/** Forma platnosci z polami rekordu; null, gdy rekordu nie ma. */
	public static PaymentForm createPaymentForm(RuleRecord record) {
		if (record == null) {
			return null;
		}
		PaymentForm form = new PaymentForm();
		form.getFields().putAll(((Request) record).getFields());
		return form;
	}

	public static Receipt createReceipt(RuleRecord record) throws RecordException, ModelException, ConversionException {
		return new Receipt(existing(record));
	}

	public static ReturnReceipt createReturnReceipt(RuleRecord record) throws RecordException, ModelException {
		return new ReturnReceipt(existing(record));
	}

	public static ReturnDocument createReturnDocument(ProductId receiptId, RuleRecord record, ReturnReceipt returnReceipt,
			InvoiceModel invoice) {
		return new ReturnDocumentModel(record, returnReceipt, invoice);
	}

	public static ExtendedReceipt createExtendedReceipt(RuleRecord record)
			throws RecordException, ModelException, ConversionException, ReceiptModelException {
		return new ExtendedReceipt(existing(record));
	}

	private static RuleRecord existing(RuleRecord record) throws RecordException {
		if (record == null) {
			throw new RecordException("Brak dokumentu w bazie");
		}
		return record;
	}
}
