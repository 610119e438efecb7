/*
 * Checked exception with only the implicit no-argument constructor.
 */
package unnamed;

public class ReceiptModelException extends Exception {
}
