/*
 * A concrete wait handle that adds nothing to WaiterImpl and inherits its behaviour unchanged.
 */
package unnamed;

public class SimpleWaitHandle extends WaiterImpl {
}
