/*
 * Immutable pair linking a POS product id to a product id; both are set once in the constructor.
 */
package unnamed;

/**
 * Przydzial towaru (asortymentu) do kasy.
 */
public class ProductAssignment {
	private final ProductId posId;
	private final ProductId productId;

	public ProductAssignment(ProductId posId, ProductId productId) {
		this.posId = posId;
		this.productId = productId;
	}

	public ProductId getPosId() {
		return posId;
	}

	public ProductId getProductId() {
		return productId;
	}
}
