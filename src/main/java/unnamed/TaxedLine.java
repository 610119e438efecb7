/*
 * Getter-only view of a document line for tax work: prices, values, rate, unit and selection flag.
 * Only getTaxRate, getName and getUnit declare LineDataException, so callers must handle it just
 * for those three.
 */
package unnamed;

/**
 * Pozycja dokumentu widziana przez TaxedLineBuilder.
 */
public interface TaxedLine {
	Points getUnitPrice();

	Points getGrossValue();

	ProductId getTaxRate() throws LineDataException;

	String getName() throws LineDataException;

	Points getAllocatedValue();

	Unit getUnit() throws LineDataException;

	Points getNetValue();

	boolean isSelected();

	DiscountType getDiscountType();

	Product getProduct();

	String getBarcode();

	Points getTotal();
}
