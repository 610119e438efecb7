/*
 * A QueryRequest that adds nothing. OrderPriceTask sends it through toQuery.
 */
package unnamed;

public class OrderRequest extends QueryRequest {
}
