/*
 * Wraps a JSON response body string. OrderPriceTask builds it from the price response.
 */
package unnamed;

public class OrderPrice extends JsonResult {
	OrderPrice(String json) {
		super(json);
	}
}
