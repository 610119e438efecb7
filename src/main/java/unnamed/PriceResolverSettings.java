/*
 * Holds the price and VAT settings for a new document as final fields. It implements
 * DocumentHeaderService but declares no methods of its own.
 */
package unnamed;

import pl.com.insoft.pos72db.PriceType;

/** Ustawienia cen i VAT nowego dokumentu, wyliczone z kodu dokumentu i regul konfiguracji. */
class PriceResolverSettings implements DocumentHeaderService {
	final PriceType returnPrice;
	final boolean purchasePriceList;
	final boolean enterPricesWithVat;
	final boolean cqFlag;
	final boolean zeroTaxesDistribution;
	final boolean priceIncludesVat;

	/**
	 * Every stored value is fixed here. A change in settings needs a new instance.
	 */
	PriceResolverSettings(ReceiptOptions options, PriceType returnPrice, boolean purchasePriceList,
			boolean enterPricesWithVat, boolean cqFlag, boolean zeroTaxesDistribution, boolean priceIncludesVat,
			boolean discountForNeutralization) {
		this.returnPrice = returnPrice;
		this.purchasePriceList = purchasePriceList;
		this.enterPricesWithVat = enterPricesWithVat;
		this.cqFlag = cqFlag;
		this.zeroTaxesDistribution = zeroTaxesDistribution;
		this.priceIncludesVat = priceIncludesVat;
	}
}
