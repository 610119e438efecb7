package unnamed;

/**
 * Odczytuje Id towarow grupy: nieaktywnych (wycofanych) tylko, gdy includeDeleted, a przy flags rozne od 0 tylko
 * towarow, ktore maja ktoras z tych flag.
 */
class ListProductIdsTask extends DatabaseTask {
	private final ProductId groupKey;
	private final boolean includeDeleted;
	private final int flags;
	ProductId[] result = null;

	ListProductIdsTask(Database database, ProductId groupKey, boolean includeDeleted, int flags, TaskMonitor monitor) {
		super(database, monitor);
		this.groupKey = groupKey;
		this.includeDeleted = includeDeleted;
		this.flags = flags;
	}

	@Override
	void work() throws DatabaseException {
		result = database.store.query(null, "SELECT Id FROM Product WHERE GroupId = ? AND (Active OR CAST(? AS BOOLEAN))"
				+ " AND (CAST(? AS INT) = 0 OR BITAND(Flags, CAST(? AS INT)) <> 0) ORDER BY Id", groupKey, includeDeleted, flags, flags).stream()
				.map(r -> r.getId("Id")).toArray(ProductId[]::new);
	}
}
