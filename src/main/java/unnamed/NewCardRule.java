/*
 * Empty marker interface. NewCardRuleImpl implements it and carries a points-server record.
 */
package unnamed;

public interface NewCardRule {
}
