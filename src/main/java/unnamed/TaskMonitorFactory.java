/*
 * Singleton that hands monitor creation to TaskMonitorProvider.
 */
package unnamed;

/**
 * Tworzy monitory postepu, gdy nie ma dostawcy monitorow (TaskMonitorProvider).
 */
public class TaskMonitorFactory {
	private static final TaskMonitorFactory factory = new TaskMonitorFactory();

	public static TaskMonitorFactory get() {
		return factory;
	}

	/**
	 * Only name, total and cancellable are passed on. The provider creates a DefaultTaskMonitor
	 * titled with name.
	 */
	public TaskMonitor createMonitor(String name, int total, boolean cancellable, boolean modal, boolean visible,
			boolean indeterminate) {
		return TaskMonitorProvider.get().createMonitor(name, total, cancellable);
	}
}
