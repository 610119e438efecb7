package unnamed;

import pl.com.insoft.pcpos7.application.main.ApplicationMain;

/**
 * Kontekst aplikacji: dziennik i obiekty oczekiwania na zadania, wspolne dla wszystkich uslug.
 */
public class AppContext {
	private static final ApplicationLogger logger = new ApplicationLogger("Backend", null);

	public static ApplicationLogger getLogger() {
		return logger;
	}

	public static Waiter createWaiter() {
		return new WaiterImpl();
	}

	public static TaskWaiter newWaiter() {
		return new WaiterImpl();
	}

	public static TaskWaiter newWaiter(String title) {
		return new WaiterImpl(title);
	}

	public static TaskWaiter newTaskWaiter() {
		return new WaiterImpl();
	}

	public static WaitableLatch createLatch() {
		return new WaiterImpl();
	}

	public static WaitHandle createProgressHandle(String title) {
		return new WaiterImpl(title);
	}

	/** Ustawienia zaplecza (Backend). */
	public Settings getSettings() {
		return ((Backend) ApplicationMain.getInstance()).settings;
	}

	/** Rejestr uslug: obiekt aplikacji (Backend). */
	public Backend getRegistry() {
		return (Backend) ApplicationMain.getInstance();
	}
}
