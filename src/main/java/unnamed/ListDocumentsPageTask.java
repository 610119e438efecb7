/*
 * Database task that loads at most PAGE_SIZE documents of one type into result, delegating to
 * ListDocumentsTask.query with the document date as range and default order, no status condition,
 * and the given text filter, sales point and sort.
 */
package unnamed;

/**
 * Odczytuje pierwsza strone (PAGE_SIZE) dokumentow jednego typu z okresu daty dokumentu.
 */
class ListDocumentsPageTask extends DatabaseTask {
	/**
	 * Only a first page is ever read: the query gets a LIMIT but no offset.
	 */
	static final int PAGE_SIZE = 100;

	private final int type;
	private final DateTime start;
	private final DateTime end;
	private final DocumentFilter filter;
	private final ProductId salesPointKey;
	private final DocumentSorter sorter;
	TransactionHistory result = null;

	ListDocumentsPageTask(Database database, int type, DateTime start, DateTime end, TaskMonitor monitor,
			DocumentFilter filter, ProductId salesPointKey, DocumentSorter sorter) {
		super(database, monitor);
		this.type = type;
		this.start = start;
		this.end = end;
		this.filter = filter;
		this.salesPointKey = salesPointKey;
		this.sorter = sorter;
	}

	@Override
	void work() throws DatabaseException {
		result = new TransactionHistory(ListDocumentsTask.query(database, new int[] { type }, start, end, false, filter,
				salesPointKey, null, sorter, PAGE_SIZE));
	}
}
