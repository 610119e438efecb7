/*
 * One thread awaits until another calls release, or fails on timeout.
 */
package unnamed;

public interface Waiter {
	void await() throws WaiterTimeoutException;

	void release();
}
