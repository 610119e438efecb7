/*
 * Holds a JSON string through JsonResult and adds no members.
 */
package unnamed;

public class PickupTimeRanges extends JsonResult {
	PickupTimeRanges(String json) {
		super(json);
	}
}
