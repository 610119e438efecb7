/*
 * Describes one lot as read access to its document number, original, current, reserved and stock
 * quantities, sell price, purchase and retail values, dates, lot and production numbers, and
 * attributes keyed by LotAttributeCode. Setters change the sell price with a selection flag, the
 * reserved quantity, one attribute and the lot type.
 */
package unnamed;

import java.util.Map;

/** Partia towaru: ilosc, ceny, daty i cechy jednej dostawy towaru. */
public interface Lot {
	String getDocumentNumber();

	Points getOriginalQuantity();

	Points getQuantity();

	DateTime getReceiptDate();

	ProductId getLotId();

	Points getSellPrice();

	void setSellPrice(Points sellPrice, boolean selected);

	boolean isSelected();

	DateTime getExpireDate();

	DateTime getProductionDate();

	String getLotNumber();

	String getProductionNumber();

	Map<LotAttributeCode, LotAttributeValue> getAttributes();

	void setAttribute(LotAttributeCode code, LotAttributeValue value);

	Points getReservedQuantity();

	void setReservedQuantity(Points reservedQuantity);

	Points getStockQuantity();

	LotType getType();

	Points getPurchaseValue();

	Points getRetailValue();

	void setType(LotType type);
}
