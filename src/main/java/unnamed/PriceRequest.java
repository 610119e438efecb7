/*
 * A QueryRequest with no members. PriceQuoteTask passes its toQuery() result as request
 * parameters.
 */
package unnamed;

public class PriceRequest extends QueryRequest {
}
