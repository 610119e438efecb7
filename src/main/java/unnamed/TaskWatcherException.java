/*
 * Base checked exception for waiting errors. TaskTimeoutException extends it, so one catch covers
 * both.
 */
package unnamed;

/** Blad oczekiwania na zadanie (TaskWatcher.await). */
public class TaskWatcherException extends Exception {
	public TaskWatcherException(String message) {
		super(message);
	}

	public TaskWatcherException(String message, Throwable cause) {
		super(message, cause);
	}
}
