/*
 * Marker interface that adds no members to PointRule.
 */
package unnamed;

public interface NoPointsRuleType extends PointRule {
}
