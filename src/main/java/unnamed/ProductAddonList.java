/*
 * Wraps the JSON text of a product add-ons response as a JsonResult.
 */
package unnamed;

public class ProductAddonList extends JsonResult {
	ProductAddonList(String json) {
		super(json);
	}
}
