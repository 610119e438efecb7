package unnamed;

import java.util.ArrayList;

/**
 * Zapisuje naglowek dokumentu z podanymi pozycjami (wiersze Document_Items); result to zapisany
 * rekord z Id.
 */
class SaveDocumentWithItemsTask extends DatabaseTask {
	private final RuleRecord document;
	private final ArrayList<DocumentItem> items;
	RuleRecord result = null;

	SaveDocumentWithItemsTask(Database database, RuleRecord document, ArrayList<DocumentItem> items,
			TaskMonitor monitor) {
		super(database, monitor);
		this.document = document;
		this.items = items;
	}

	@Override
	void work() throws DatabaseException {
		((Request) document).put("Items", new RecordList(items));
		save(database, "Document", document);
		result = document;
	}
}
