/*
 * Wraps a JSON response string as a result through JsonResult's constructor.
 */
package unnamed;

public class StateList extends JsonResult {
	StateList(String json) {
		super(json);
	}
}
