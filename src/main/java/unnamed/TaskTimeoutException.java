/*
 * Waiting failure thrown by TaskHandle.await and TaskWaiter.await. It is a kind of
 * TaskWatcherException.
 */
package unnamed;

public class TaskTimeoutException extends TaskWatcherException {
	public TaskTimeoutException(String message) {
		super(message);
	}

	public TaskTimeoutException(String message, Throwable cause) {
		super(message, cause);
	}
}
