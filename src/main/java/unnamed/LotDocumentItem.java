/*
 * Holds one document line for lot handling: the product, prices and a changeable quantity, plus
 * lot settings and assigned lots that other code reads and replaces through the setters.
 * originalQuantity is fixed to the constructor quantity, so it keeps that value after setQuantity.
 */
package unnamed;

/**
 * Pozycja dokumentu z partiami: towar, ilosc (i ilosc z chwili odczytu dokumentu), ceny oraz
 * partie przypisane pozycji.
 */
public class LotDocumentItem {
	private final RecordId productId;
	private final Points originalQuantity;
	private Points quantity;
	private final Points purchasePrice;
	private final Points sellPrice;
	/**
	 * Null until setLotSettings is called.
	 */
	private LotSettings lotSettings;
	/**
	 * Starts as an empty array, so getLots never returns null before setLots. setLots and getLots
	 * pass the array itself without copying.
	 */
	private Lot[] lots = new Lot[0];

	public LotDocumentItem(RecordId productId, Points quantity, Points purchasePrice, Points sellPrice) {
		this.productId = productId;
		this.originalQuantity = quantity;
		this.quantity = quantity;
		this.purchasePrice = purchasePrice;
		this.sellPrice = sellPrice;
	}

	public RecordId getProductId() {
		return productId;
	}

	public Points getQuantity() {
		return quantity;
	}

	public void setQuantity(Points quantity) {
		this.quantity = quantity;
	}

	public Points getOriginalQuantity() {
		return originalQuantity;
	}

	public Points getPurchasePrice() {
		return purchasePrice;
	}

	public Points getSellPrice() {
		return sellPrice;
	}

	public LotSettings getLotSettings() {
		return lotSettings;
	}

	public void setLotSettings(LotSettings lotSettings) {
		this.lotSettings = lotSettings;
	}

	public Lot[] getLots() {
		return lots;
	}

	public void setLots(Lot[] lots) {
		this.lots = lots;
	}
}
