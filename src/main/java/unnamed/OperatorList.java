package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.logging.Level;

/**
 * Lista operatorow w pamieci, uzupelniana rekordami z bazy. Zarejestrowane zadania dostaja sygnal
 * (przez wykonawce) po najblizszym odswiezeniu listy.
 */
class OperatorList implements OperatorListView {
	private final List<Operator> operators = new ArrayList<>();
	private final List<TaskDone> waiting = new ArrayList<>();
	private final ExecutorService executor;
	private final ApplicationLogger logger;

	OperatorList(ExecutorService executor, ApplicationLogger logger) {
		this.executor = executor;
		this.logger = logger;
	}

	@Override
	public synchronized int size() {
		return operators.size();
	}

	@Override
	public synchronized Operator get(int index) {
		return operators.get(index);
	}

	synchronized void register(TaskDone task) {
		waiting.add(task);
	}

	/** Wstawia albo zamienia operatorow z rekordow; rekord z polem Deleted usuwa operatora. */
	void refresh(TransactionHistory history, boolean databaseSynced) {
		List<TaskDone> done;
		synchronized (this) {
			while (history.next()) {
				Request record = (Request) history.getRecord();
				operators.removeIf(o -> o.getKey().equals(record.getId("Id")));
				if (!record.getBoolean("Deleted")) {
					operators.add(new Operator(record));
				}
			}
			history.close();
			done = new ArrayList<>(waiting);
			waiting.clear();
		}
		logger.log(Level.FINE, "Lista kasjerów odświeżona: " + operators.size());
		for (TaskDone task : done) {
			executor.execute(task::signal);
		}
	}
}
