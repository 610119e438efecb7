/*
 * Callback with one method, release, taking and returning nothing.
 */
package unnamed;

public interface Latch {
	void release();
}
