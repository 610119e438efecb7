package unnamed;

/**
 * Dostawca monitorow postepu zapisow do bazy lokalnej: monitor z tytulem, zwalniany przez zadanie.
 */
public class TaskMonitorProvider {
	private static final TaskMonitorProvider provider = new TaskMonitorProvider();

	public static TaskMonitorProvider get() {
		return provider;
	}

	public TaskMonitor createMonitor(String name, int total, boolean cancellable) {
		TaskMonitor monitor = new DefaultTaskMonitor();
		monitor.setTitle(name);
		return monitor;
	}
}
