/*
 * Reads every Formula row ordered by Id and copies each into a new Formula, rebuilding result from
 * an empty list on each work call.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Odczytuje wszystkie formuly ze skladnikami.
 */
class ListFormulasTask extends DatabaseTask {
	ArrayList<Formula> result = null;

	ListFormulasTask(Database database, TaskMonitor monitor) {
		super(database, monitor);
	}

	@Override
	void work() throws DatabaseException {
		result = new ArrayList<>();
		for (Request row : database.store.query("Formula", "SELECT * FROM Formula ORDER BY Id")) {
			result.add(RecordConverter.copy(row, new Formula()));
		}
	}
}
