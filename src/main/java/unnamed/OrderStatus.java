/*
 * Wraps a JSON body string. OrderStatusTask builds it from the tracking response.
 */
package unnamed;

public class OrderStatus extends JsonResult {
	OrderStatus(String json) {
		super(json);
	}
}
