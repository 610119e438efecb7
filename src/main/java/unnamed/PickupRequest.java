/*
 * A QueryRequest subtype with no members of its own.
 */
package unnamed;

public class PickupRequest extends QueryRequest {
}
