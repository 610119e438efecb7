/*
 * Turns the return document into a record and saves it through the owner's backend, returning the
 * saved record. A RecordException from the conversion stops the call before the save.
 */
package unnamed;

/** Zadanie PaymentFormService: zapisuje dokument zwrotu; zwalnia oczekujacego po zakonczeniu. */
class SaveReturnDocumentTask extends ReceiptServiceTask<RuleRecord> {
	private final ReturnDocument document;

	SaveReturnDocumentTask(PaymentFormService owner, ReturnDocument document, Waiter waiter) {
		super(owner, waiter);
		this.document = document;
	}

	@Override
	RuleRecord call() throws ServiceException, RecordException {
		return owner.backend.saveReturnDocument(document.toRecord());
	}
}
