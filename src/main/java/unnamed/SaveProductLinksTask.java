/*
 * Replaces the product links of one kind between two tables. All ProductLink rows that match the
 * kind and both table names are deleted first, then one row is inserted for each link.
 */
package unnamed;

/**
 * Zapisuje powiazania towarow tabeli sourceTable z towarami tabeli targetTable: pierwsze
 * recordCount rekordow links (pola SourceId, ProductId) zastepuje dotychczasowe powiazania tego
 * rodzaju miedzy tymi tabelami.
 */
class SaveProductLinksTask extends DatabaseTask {
	private final RuleRecord sourceTable;
	private final RuleRecord targetTable;
	private final RuleRecord[] links;
	private final int recordCount;
	private final ProductLink link;

	SaveProductLinksTask(Database database, RuleRecord sourceTable, RuleRecord targetTable, RuleRecord[] links, int recordCount,
			ProductLink link, TaskMonitor monitor) {
		super(database, monitor);
		this.sourceTable = sourceTable;
		this.targetTable = targetTable;
		this.links = links;
		this.recordCount = recordCount;
		this.link = link;
	}

	@Override
	void work() throws DatabaseException {
		String source = sourceTable.getString("Name");
		String target = targetTable.getString("Name");
		// The delete comes first, so the call is a full replacement; with recordCount 0 it only
		// removes the existing links.
		database.store.execute("DELETE FROM ProductLink WHERE Kind = ? AND Source = ? AND Target = ?", link.kind, source,
				target);
		// Only the first recordCount entries are read, so the links array may be longer than the
		// batch; a count above links.length throws ArrayIndexOutOfBoundsException after the
		// delete.
		for (int i = 0; i < recordCount; i++) {
			database.store.save("ProductLink", new Request().put("Kind", link.kind).put("Source", source)
					.put("Target", target).put("SourceId", links[i].getId("SourceId")).put("ProductId", links[i].getId("ProductId")));
		}
	}
}
