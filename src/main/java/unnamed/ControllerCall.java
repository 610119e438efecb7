package unnamed;

import java.util.logging.Level;

/** Wspolna czesc zadan wysylajacych jedno polecenie do sterownika przez RequestTask. */
abstract class ControllerCall implements Runnable {
	private final PetrolConnection connection;
	private final LogSource logger;
	PetrolException error = null;

	ControllerCall(PetrolConnection connection, LogSource logger) {
		this.connection = connection;
		this.logger = logger;
	}

	/** Wysyla polecenie; daje tablice array z wyniku, albo null, gdy array jest null lub jest blad. */
	ResultData[] call(Command command, Request params, String array) {
		RequestTask task = new RequestTask(command, connection, logger);
		task.params = params;
		task.run();
		error = task.error;
		if (error != null || array == null)
			return null;
		try {
			return ResultData.of(task.result, array);
		} catch (ProtocolException e) {
			ErrorLog.log(logger, Level.SEVERE, "Błąd przy pobieraniu informacji z serwera", e);
			error = new PetrolException("Błąd przy pobieraniu informacji z serwera", e);
			return null;
		}
	}
}
