/*
 * A WaitableLatch under another name, adding no methods of its own.
 */
package unnamed;

public interface WaitHandle extends WaitableLatch {
}
