/*
 * Request for states; StatesTask sends its toQuery() result with GET /states.
 */
package unnamed;

public class StatesRequest extends QueryRequest {
}
