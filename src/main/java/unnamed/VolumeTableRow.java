package unnamed;

/** Dane ze sterownika dystrybutorow, czytane po nazwach pol. */
public interface VolumeTableRow extends RuleRecord {
}
