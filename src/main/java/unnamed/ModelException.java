/*
 * Checked exception with only the implicit default constructor, so it carries no message or cause.
 */
package unnamed;

public class ModelException extends Exception {
}
