/*
 * Wraps a JSON response body string through a package-private constructor.
 */
package unnamed;

public class OrderValidation extends JsonResult {
	OrderValidation(String json) {
		super(json);
	}
}
