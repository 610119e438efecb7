/*
 * A product id with a quantity, as listed in a group rule.
 */
package unnamed;

public interface ProductGroupItem {
	ProductId getProductId();

	Points getQuantity();
}
