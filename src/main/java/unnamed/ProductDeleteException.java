/*
 * Checked exception with only a message, thrown when a group still has subgroups.
 */
package unnamed;

public class ProductDeleteException extends Exception {
	public ProductDeleteException(String message) {
		super(message);
	}
}
