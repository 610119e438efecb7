/*
 * Completion callbacks plus two blocking waits that can throw TaskTimeoutException.
 */
package unnamed;

public interface TaskWaiter extends TaskDone {
	void await() throws TaskTimeoutException;

	void waitFor() throws TaskTimeoutException;
}
