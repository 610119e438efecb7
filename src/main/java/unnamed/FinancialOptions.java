package unnamed;

/** Formatowanie dokumentu (strona edytora dokumentow). */
public interface FinancialOptions {
}
