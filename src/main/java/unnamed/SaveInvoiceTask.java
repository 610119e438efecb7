/*
 * Saves a VAT invoice as one Document record. The items and payments become nested record lists,
 * and the linked customer, store and payment form are stored by their Id. run fills the passed
 * document in place, saves it, and on success exposes that same object as result. A database or
 * runtime failure goes to invoiceError instead of propagating. The monitor is released in every
 * case, so afterwards the caller reads either result or invoiceError.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import pl.com.insoft.pos72db.InvoicePayment;

/**
 * Zapisuje fakture VAT: dokument z pozycjami i platnosciami, klientem, sklepem, forma platnosci,
 * korygowana faktura i dokumentem, do ktorego ja wystawiono. Blad trafia do invoiceError; monitor
 * jest zwalniany w finally.
 */
class SaveInvoiceTask implements Runnable {
	private final Database database;
	private final Request document;
	private final ArrayList<DocumentItem> items;
	private final RuleRecord customer;
	private final RuleRecord store;
	private final RuleRecord payment;
	private final ProductId correctedInvoiceId;
	private final ProductId documentId;
	private final List<InvoicePayment> payments;
	private final TaskMonitor monitor;
	/**
	 * Stays null on success; a RuntimeException is wrapped in a DatabaseException, so callers
	 * check only this field.
	 */
	DatabaseException invoiceError = null;
	RuleRecord result = null;

	SaveInvoiceTask(Database database, RuleRecord document, ArrayList<DocumentItem> items, RuleRecord customer,
			RuleRecord store, RuleRecord payment, ProductId correctedInvoiceId, ProductId documentId,
			List<InvoicePayment> payments, TaskMonitor monitor) {
		this.database = database;
		this.document = (Request) document;
		this.items = items;
		this.customer = customer;
		this.store = store;
		this.payment = payment;
		this.correctedInvoiceId = correctedInvoiceId;
		this.documentId = documentId;
		this.payments = payments;
		this.monitor = monitor;
	}

	@Override
	public void run() {
		try {
			// A null customer, store or payment gives a null Id field instead of a
			// NullPointerException; CorrectedInvoiceId and DocumentId are stored as passed, null
			// included.
			document.put("Items", new RecordList(items)).put("Payments", new RecordList(payments))
					.put("CorrectedInvoiceId", correctedInvoiceId).put("DocumentId", documentId)
					.put("CustomerId", customer == null ? null : customer.getId("Id"))
					.put("StoreId", store == null ? null : store.getId("Id"))
					.put("PaymentId", payment == null ? null : payment.getId("Id"));
			DatabaseTask.save(database, "Document", document);
			result = document;
		} catch (DatabaseException e) {
			invoiceError = e;
		} catch (RuntimeException e) {
			invoiceError = new DatabaseException(e.getMessage(), e);
		} finally {
			// Runs in finally, so the monitor is released whether the save succeeds or throws.
			monitor.release();
		}
	}
}
