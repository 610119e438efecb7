package unnamed;

/**
 * Akceptuje dokument: zapisuje go z polem Accepted; result to zapisany rekord. Blad bazy trafia
 * do error, kazdy inny do secondError.
 */
class AcceptDocumentTask extends DatabaseTask {
	private final RuleRecord documentRecord;
	Exception secondError = null;
	RuleRecord result = null;

	AcceptDocumentTask(Database database, RuleRecord documentRecord, TaskMonitor monitor) {
		super(database, monitor);
		this.documentRecord = documentRecord;
	}

	@Override
	void work() throws DatabaseException {
		try {
			save(database, "Document", ((Request) documentRecord).put("Accepted", true));
			result = documentRecord;
		} catch (RuntimeException e) {
			secondError = e;
		}
	}
}
