package unnamed;

/**
 * Regula naliczania punktow; typ reguly podaje pole RuleType rekordu.
 */
public interface PointRule extends Rule {
}
