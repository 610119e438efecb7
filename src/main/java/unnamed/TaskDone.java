/*
 * Two completion notifications; TaskWaiter adds the waiting side to them.
 */
package unnamed;

public interface TaskDone {
	void signal();

	void done();
}
