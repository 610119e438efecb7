/*
 * Reads every SerialNumber row with the given number, in Id order, and treats an empty result as a
 * data error.
 */
package unnamed;

/** Czyta pozycje o numerze seryjnym; brak pozycji to blad danych. */
class ReadBySerialNumberTask extends ProductStoreTask {
	private final String serialNumber;
	RuleRecord[] result;

	ReadBySerialNumberTask(ProductStoreImpl owner, String serialNumber, Waiter waiter) {
		super(owner, waiter);
		this.serialNumber = serialNumber;
	}

	@Override
	void execute() throws Exception {
		result = owner.database.store.query(null, "SELECT * FROM SerialNumber WHERE SerialNumber = ? ORDER BY Id", serialNumber)
				.toArray(new RuleRecord[0]);
		// result already holds the empty array when this throws, so callers must test dataError,
		// not result for null.
		if (result.length == 0) {
			throw new DataException("Nie ma towaru o numerze seryjnym: " + serialNumber);
		}
	}
}
