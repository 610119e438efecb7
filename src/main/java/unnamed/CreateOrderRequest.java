/*
 * JSON request body that CreateOrderTask posts to /order.
 */
package unnamed;

public class CreateOrderRequest extends JsonBody {
}
