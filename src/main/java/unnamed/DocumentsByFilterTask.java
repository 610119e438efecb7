/*
 * Lists the documents for an id over a date range that match the filter text. call passes all five
 * values unchanged to readDocuments on the shift client's connection; operatorDocuments chooses
 * whether the id is an operator or a cash register.
 */
package unnamed;

/**
 * Dokumenty operatora albo kasy z okresu, wedlug tekstu.
 */
class DocumentsByFilterTask extends ShiftTask<RecordList> {
	private final ProductId id;
	private final DateTime from;
	private final DateTime to;
	private final String filter;
	private final boolean operatorDocuments;

	DocumentsByFilterTask(ShiftServiceClient client, WaitHandle handle, ProductId id, DateTime from, DateTime to, String filter, boolean operatorDocuments) {
		super(client, handle);
		this.id = id;
		this.from = from;
		this.to = to;
		this.filter = filter;
		this.operatorDocuments = operatorDocuments;
	}

	@Override
	RecordList call() throws ServiceException {
		return client.connection.readDocuments(id, from, to, filter, operatorDocuments);
	}
}
