package unnamed;

/**
 * Rodzaj rabatu udzielonego na pozycje dokumentu.
 */
public enum DiscountType {
	NONE
}
