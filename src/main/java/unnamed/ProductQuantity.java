/*
 * One product and its base quantity for a product group, read from a nested record's ProductId and
 * Quantity fields, with Quantity converted to Points.
 */
package unnamed;

class ProductQuantity implements ProductGroupItem {

	private ProductId productId = null;
	private Points quantity = PointsUtil.ZERO;

	public ProductQuantity(RuleRecord recordGroup) {
		productId = recordGroup.getId("ProductId");
		quantity = PointsUtil.toPoints(recordGroup.getNumber("Quantity"));
	}

	/**
	 * @return the kod towaru
	 */
	@Override
	public ProductId getProductId() {
		return productId;
	}

	/**
	 * @return ilość podstawowa towaru
	 */
	@Override
	public Points getQuantity() {
		return quantity;
	}

}
