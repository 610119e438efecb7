/*
 * JSON result that JsonResult builds from the given text.
 */
package unnamed;

public class CountryList extends JsonResult {
	CountryList(String json) {
		super(json);
	}
}
