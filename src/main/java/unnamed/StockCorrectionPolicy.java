package unnamed;

/** Ustawienia cen korekty stanu, wyliczone z regul konfiguracji. */
class StockCorrectionPolicy implements DocumentHeaderService {
	final boolean useRetailPrice;
	final boolean cqFlag;

	StockCorrectionPolicy(boolean purchasePriceList, boolean enterPricesWithVat, boolean useRetailPrice, boolean cqFlag,
			boolean useDiscount) {
		this.useRetailPrice = useRetailPrice;
		this.cqFlag = cqFlag;
	}
}
