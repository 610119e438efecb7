/*
 * JSON result that JsonResult builds from the given text.
 */
package unnamed;

public class ConfirmationJson extends JsonResult {
	ConfirmationJson(String json) {
		super(json);
	}
}
