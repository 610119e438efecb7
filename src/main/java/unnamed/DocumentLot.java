package unnamed;

/**
 * Partia na pozycji dokumentu: ilosc partii, ktora zostaje na stanie, i ilosc przypisana pozycji.
 */
class DocumentLot extends StockLot {
	private Points assignedQuantity = PointsUtil.ZERO;
	private Points purchasePrice;

	/** Pozycja bez partii na stanie: cala ilosc przypisana, bez ilosci na stanie. */
	DocumentLot(Points quantity, Points purchasePrice, Points sellPrice) {
		super(PointsUtil.ZERO, "");
		setSellPrice(sellPrice, false);
		this.purchasePrice = purchasePrice;
		this.assignedQuantity = quantity;
	}

	/** Kopia partii z podana iloscia na stanie. */
	DocumentLot(Lot lot, Points quantity) {
		super(lot, quantity);
		if (lot instanceof DocumentLot) {
			purchasePrice = ((DocumentLot) lot).purchasePrice;
			assignedQuantity = ((DocumentLot) lot).assignedQuantity;
		}
	}

	Points getAssignedQuantity() {
		return assignedQuantity;
	}

	void setAssignedQuantity(Points assignedQuantity) {
		this.assignedQuantity = assignedQuantity;
	}

	void setPurchasePrice(Points purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	/** Cena zakupu partii. */
	@Override
	public Points getPurchaseValue() {
		return purchasePrice;
	}
}
