/*
 * Checked exception with only a message, thrown by ProductConverter for incomplete records.
 */
package unnamed;

public class ProductConversionException extends Exception {
	public ProductConversionException(String message) {
		super(message);
	}
}
