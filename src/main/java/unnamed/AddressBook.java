/*
 * Wraps a JSON result, passing the string straight to JsonResult.
 */
package unnamed;

public class AddressBook extends JsonResult {
	AddressBook(String json) {
		super(json);
	}
}
