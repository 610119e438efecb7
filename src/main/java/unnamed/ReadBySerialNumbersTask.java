/*
 * Asks ProductQueries for the amount under each serial number and keeps the map it returns, keyed
 * by string; failures are filed by ProductStoreTask.run.
 */
package unnamed;

import java.util.HashMap;

/** Czyta ilosc na kazdy numer seryjny. */
class ReadBySerialNumbersTask extends ProductStoreTask {
	private final String[] serialNumbers;
	HashMap<String, Points> result;

	ReadBySerialNumbersTask(ProductStoreImpl owner, String[] serialNumbers, Waiter waiter) {
		super(owner, waiter);
		this.serialNumbers = serialNumbers;
	}

	@Override
	void execute() throws Exception {
		result = ProductQueries.serialAmounts(owner.database, serialNumbers);
	}
}
