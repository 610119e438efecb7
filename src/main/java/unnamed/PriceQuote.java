/*
 * Holds the JSON body of PriceQuoteTask's response through JsonResult; it adds no members.
 */
package unnamed;

public class PriceQuote extends JsonResult {
	PriceQuote(String json) {
		super(json);
	}
}
