package unnamed;

/** Towar z iloscia, np. pozycja zamowienia, dla ktorej czyta sie recepture. */
public class ProductEntry {
	private final ProductId productId;
	private final Points quantity;

	public ProductEntry(ProductId productId, Points quantity) {
		this.productId = productId;
		this.quantity = quantity;
	}

	public ProductId getProductId() {
		return productId;
	}

	public Points getQuantity() {
		return quantity;
	}
}
