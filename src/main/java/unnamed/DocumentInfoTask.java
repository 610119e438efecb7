package unnamed;

/**
 * Zapis nowego dokumentu w bazie zaplecza; wynik to rekord z jego Id i data.
 */
class DocumentInfoTask extends ShiftTask<RuleRecord> {
	DocumentInfoTask(ShiftServiceClient client, WaitHandle handle) {
		super(client, handle);
	}

	@Override
	RuleRecord call() throws ServiceException {
		return client.connection.saveDocument();
	}

	RuleRecord getResult() {
		return result;
	}
}
