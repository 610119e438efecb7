package unnamed;

import java.util.logging.Logger;

/** Dziennik i obiekty oczekiwania uslug kasy: te same co w AppContext. */
class PosContext {
	static TaskWatcher createWatcher() {
		return new WaiterImpl();
	}

	static Logger getLogger() {
		return AppContext.getLogger();
	}
}
