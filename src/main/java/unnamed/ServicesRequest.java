/*
 * Query for the courier services list; it adds nothing to QueryRequest.
 */
package unnamed;

public class ServicesRequest extends QueryRequest {
}
