/*
 * Declares a query request type adding no members to QueryRequest.
 */
package unnamed;

public class AddonsRequest extends QueryRequest {
}
