/*
 * Defines a read view of a receipt record: header, total, ids, groups, title, transactions,
 * creation time and item count. getFrozenId and getRemoteId are the only members with checked
 * exceptions.
 */
package unnamed;

/** Edytor paragonu: rekord paragonu z pozycjami (Items) i transakcjami (Transactions). */
public interface ReceiptEditor {
	interface Header {
		Reference getDocumentType();
	}

	interface Reference {
		RecordId getId();
	}

	interface Group {
		String getId();
	}

	interface Transactions {
		int size();

		boolean isNonPayment(int index);
	}

	Record getReceipt();

	int getFrozenId() throws ReceiptEditorException;

	Header getHeader();

	Decimal getTotal();

	int getRemoteId() throws RemoteIdException;

	Group getGroup(RecordGroup group);

	String getTitle();

	Transactions getTransactions();

	DateTime getCreatedTime();

	Decimal getTotalValue();

	int getPositionCount();
}
