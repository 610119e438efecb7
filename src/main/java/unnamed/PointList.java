/*
 * Holds the JSON body of PointsTask's response through JsonResult; it adds no members.
 */
package unnamed;

public class PointList extends JsonResult {
	PointList(String json) {
		super(json);
	}
}
