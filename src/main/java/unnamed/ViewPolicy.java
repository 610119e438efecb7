package unnamed;

/** Ustawienia cen przegladarki dokumentu. */
class ViewPolicy implements DocumentHeaderService {
	final boolean useRetailPrice;
	final boolean discountForNeutralization;

	ViewPolicy(boolean useRetailPrice, boolean reverseTax, boolean discountForNeutralization) {
		this.useRetailPrice = useRetailPrice;
		this.discountForNeutralization = discountForNeutralization;
	}
}
