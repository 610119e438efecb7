/*
 * A PointRule subtype that declares no members of its own.
 */
package unnamed;

public interface PresentIssueRuleType extends PointRule {
}
