package unnamed;

import java.util.function.Function;

/**
 * Zadanie partii towarow na wlasnym watku: operacja na bazie (DatabaseControl repozytorium), wynik
 * trafia do result, blad do error, a czekajacy jest zwalniany w finally. Zadania odczytu oddaja
 * DatabaseException bez zmian (readError), zadania rezerwacji i wyszukiwania owijaja kazdy blad w
 * DatabaseAccessException (accessError).
 */
abstract class LotTask<T, E extends Exception> implements Runnable {
	final LotRepository repository;
	private final TaskWatcher watcher;
	private final Function<Exception, E> failure;
	T result = null;
	E error = null;

	LotTask(LotRepository repository, TaskWatcher watcher, Function<Exception, E> failure) {
		this.repository = repository;
		this.watcher = watcher;
		this.failure = failure;
	}

	/** Operacja na bazie. */
	abstract T call(DatabaseControl db) throws DatabaseException;

	static DatabaseException readError(Exception e) {
		return e instanceof DatabaseException ? (DatabaseException) e : new DatabaseException(e.getMessage(), e);
	}

	static DatabaseAccessException accessError(Exception e) {
		return new DatabaseAccessException(e.getMessage(), e);
	}

	@Override
	public void run() {
		try {
			result = call(repository.dbcontrol);
		} catch (DatabaseException | RuntimeException e) {
			error = failure.apply(e);
		} finally {
			watcher.release();
		}
	}
}
