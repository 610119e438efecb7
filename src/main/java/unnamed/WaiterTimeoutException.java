/*
 * Reports a Waiter timeout; callers can catch it as a TaskTimeoutException.
 */
package unnamed;

public class WaiterTimeoutException extends TaskTimeoutException {
	public WaiterTimeoutException(String message) {
		super(message);
	}
}
