/*
 * Asks the PaymentFormService backend for a new document number for a document kind and issue
 * date. The year and month format codes are passed through unchanged, and the returned text
 * becomes the task's result.
 */
package unnamed;

/** Zadanie PaymentFormService: tworzy numer dokumentu; zwalnia oczekujacego po zakonczeniu. */
class CreateDocumentNumberTask extends ReceiptServiceTask<String> {
	private final DocumentKind kind;
	private final DateTime issueDate;
	private final int yearFormat;
	private final int monthFormat;

	CreateDocumentNumberTask(PaymentFormService owner, DocumentKind kind, DateTime issueDate, int yearFormat, int monthFormat, Waiter waiter) {
		super(owner, waiter);
		this.kind = kind;
		this.issueDate = issueDate;
		this.yearFormat = yearFormat;
		this.monthFormat = monthFormat;
	}

	@Override
	String call() throws ServiceException {
		return owner.backend.createDocumentNumber(kind, issueDate, yearFormat, monthFormat);
	}
}
