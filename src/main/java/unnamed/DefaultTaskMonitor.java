/*
 * Public task monitor whose whole behaviour comes from WaiterImpl.
 */
package unnamed;

public class DefaultTaskMonitor extends WaiterImpl {
}
