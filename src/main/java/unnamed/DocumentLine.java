/*
 * Holds one sales line and derives its amounts. Gross is quantity times price; net and VAT are
 * taken out of gross, with the rate read as a percentage. Each amount method works from the fields
 * again on every call, and nothing is cached. The incoming, void and discount fields do not enter
 * these amounts.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Pozycja dokumentu sprzedazy: towar, ilosc, cena brutto i stawka VAT; kwoty brutto, netto i VAT
 * liczone z nich (VAT wyliczany od brutto).
 */
public class DocumentLine {
	private final Product product;
	private final Points quantity;
	private final Points price;
	private final VatRate vatRate;
	private final boolean incoming;
	private final boolean isVoid;
	private final DiscountType discountType;

	public DocumentLine(Product product, Points quantity, Points price, VatRate vatRate, boolean incoming, boolean isVoid,
			DiscountType discountType) {
		this.product = product;
		this.quantity = quantity;
		this.price = price;
		this.vatRate = vatRate;
		this.incoming = incoming;
		this.isVoid = isVoid;
		this.discountType = discountType;
	}

	/** Towar pozycji; pozycja bez towaru (nieodczytanego z bazy) daje ProductException. */
	public Product getProduct() throws ProductException {
		if (product == null) {
			throw new ProductException("Brak towaru na pozycji dokumentu");
		}
		return product;
	}

	public boolean isVoid() {
		return isVoid;
	}

	public boolean isIncoming() {
		return incoming;
	}

	public Points getQuantity() {
		return quantity;
	}

	public Points getPrice() {
		return price;
	}

	public VatRate getVatRate() {
		return vatRate;
	}

	public DiscountType getDiscountType() {
		return discountType;
	}

	/**
	 * Rounded to 2 places with HALF_UP: quantity 3 at price 1.235 gives 3.705, which becomes 3.71.
	 */
	public Points getGrossAmount() {
		return new Points(quantity.getValue().multiply(price.getValue()).setScale(2, RoundingMode.HALF_UP));
	}

	/**
	 * Net = gross × 100 / (100 + rate), rounded to 2 places with HALF_UP. For gross 10.00 at rate
	 * 23: 1000 / 123 = 8.1300…, so net is 8.13.
	 */
	public Points getNetAmount() {
		BigDecimal gross = getGrossAmount().getValue();
		BigDecimal hundred = BigDecimal.valueOf(100);
		return new Points(gross.multiply(hundred).divide(hundred.add(vatRate.getValue()), 2, RoundingMode.HALF_UP));
	}

	/**
	 * VAT is the difference of the two rounded amounts, so gross always equals net plus VAT: 10.00
	 * − 8.13 = 1.87.
	 */
	public Points getVatAmount() {
		return getGrossAmount().subtract(getNetAmount());
	}

	public Points getTotal() {
		return getGrossAmount();
	}
}
