/*
 * Holds the query parameters that ProductTemplateTask appends to its GET request.
 */
package unnamed;

public class ProductTemplateRequest extends QueryRequest {
}
