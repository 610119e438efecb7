/*
 * Holds whether a document viewer uses retail prices, set once at construction.
 */
package unnamed;

/** Ustawienia cen przegladarki dokumentu. */
class ViewPolicy implements DocumentHeaderService {
	final boolean useRetailPrice;

	ViewPolicy(boolean useRetailPrice, boolean reverseTax, boolean discountForNeutralization) {
		this.useRetailPrice = useRetailPrice;
	}
}
