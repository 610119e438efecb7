package unnamed;

/**
 * Odczytuje dokument dostawy o numerze (z pozycjami); result null, gdy go nie ma.
 */
class ReadDeliveryDocumentByNumberTask extends DatabaseTask {
	private final String code;
	RuleRecord result = null;

	ReadDeliveryDocumentByNumberTask(Database database, String code, TaskMonitor monitor) {
		super(database, monitor);
		this.code = code;
	}

	@Override
	void work() throws DatabaseException {
		for (Request row : database.store.query("Document", "SELECT * FROM Document WHERE DocumentType = ? AND Number = ? ORDER BY Id",
				ListDeliveriesTask.DELIVERY, code)) {
			result = row;
			return;
		}
	}
}
