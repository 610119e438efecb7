/*
 * Wraps the JSON body returned by the product template request.
 */
package unnamed;

public class ProductTemplate extends JsonResult {
	ProductTemplate(String json) {
		super(json);
	}
}
