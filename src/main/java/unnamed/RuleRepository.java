package unnamed;

/**
 * Zrodlo ustawien regul punktowych, przekazywane usludze punktow.
 */
interface RuleRepository {
}
