package unnamed;

/**
 * Zapisuje powiazania towarow tabeli table1 (zrodla) z towarami tabeli table2: pierwsze
 * recordCount rekordow links (pola SourceId, ProductId) zastepuje dotychczasowe powiazania tego
 * rodzaju miedzy tymi tabelami.
 */
class SaveProductLinksTask extends DatabaseTask {
	private final RuleRecord table1;
	private final RuleRecord table2;
	private final RuleRecord[] links;
	private final int recordCount;
	private final ProductLink link;

	SaveProductLinksTask(Database database, RuleRecord table1, RuleRecord table2, RuleRecord[] links, int recordCount,
			ProductLink link, TaskMonitor monitor) {
		super(database, monitor);
		this.table1 = table1;
		this.table2 = table2;
		this.links = links;
		this.recordCount = recordCount;
		this.link = link;
	}

	@Override
	void work() throws DatabaseException {
		String source = table1.getString("Name");
		String target = table2.getString("Name");
		database.store.execute("DELETE FROM ProductLink WHERE Kind = ? AND Source = ? AND Target = ?", link.kind, source,
				target);
		for (int i = 0; i < recordCount; i++) {
			database.store.save("ProductLink", new Request().put("Kind", link.kind).put("Source", source)
					.put("Target", target).put("SourceId", links[i].getId("SourceId")).put("ProductId", links[i].getId("ProductId")));
		}
	}
}
