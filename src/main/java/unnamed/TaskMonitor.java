/*
 * A waitable latch that also carries a title, set by TaskMonitorProvider.
 */
package unnamed;

public interface TaskMonitor extends WaitableLatch {
	void setTitle(String title);
}
