/*
 * Wraps the JSON body of the courier products response as a JsonResult.
 */
package unnamed;

public class ServiceList extends JsonResult {
	ServiceList(String json) {
		super(json);
	}
}
