/*
 * A Latch whose await blocks and may end in TaskTimeoutException.
 */
package unnamed;

public interface WaitableLatch extends Latch {
	void await() throws TaskTimeoutException;
}
