/*
 * Header service holding a single immutable flag, discountForNeutralization, fixed at
 * construction.
 */
package unnamed;

/** Ustawienia cen formularza dokumentu. */
class ItemPriceCalculator implements DocumentHeaderService {
	final boolean discountForNeutralization;

	ItemPriceCalculator(boolean discountForNeutralization) {
		this.discountForNeutralization = discountForNeutralization;
	}
}
