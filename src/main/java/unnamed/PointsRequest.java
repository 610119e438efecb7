/*
 * A QueryRequest with no members. PointsTask turns it into query parameters with toQuery.
 */
package unnamed;

public class PointsRequest extends QueryRequest {
}
