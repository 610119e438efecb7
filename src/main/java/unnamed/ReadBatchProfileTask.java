/*
 * Reads one batch profile record from the store by its numeric id; a missing record raises a
 * DataException, which ProductStoreTask.run files in dataError.
 */
package unnamed;

/** Czyta profil partii; brak profilu to blad danych. */
class ReadBatchProfileTask extends ProductStoreTask {
	private final int id;
	/**
	 * Stays null when the profile is missing, so callers check dataError first.
	 */
	RuleRecord result;

	ReadBatchProfileTask(ProductStoreImpl owner, int id, Waiter waiter) {
		super(owner, waiter);
		this.id = id;
	}

	@Override
	void execute() throws Exception {
		result = owner.database.store.read("BatchProfile", new ProductId(id));
		if (result == null) {
			throw new DataException("Nie ma profilu partii o id: " + id);
		}
	}
}
