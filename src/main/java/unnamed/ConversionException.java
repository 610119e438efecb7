/*
 * Checked exception that carries no message or cause of its own.
 */
package unnamed;

public class ConversionException extends Exception {
}
