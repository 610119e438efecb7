/*
 * Marker interface that extends PointRule without adding members.
 */
package unnamed;

public interface PackageRuleType extends PointRule {
}
