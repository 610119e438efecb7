/*
 * Service-level contract for product groups. Reads return Product objects or the root of the group
 * tree, and writes take a Product or a set of ids. Failures surface as ProductLoadException or
 * ProductStoreException. getSubgroups and getParent query the group hierarchy by id.
 */
package unnamed;

import java.util.HashSet;
import java.util.List;

/** Grupy asortymentu: odczyt, zapis, usuwanie, etykiety i drzewo grup. */
public interface ProductGroupService {
	Product[] readProducts() throws ProductLoadException;

	Product findProduct(ProductId pid) throws ProductLoadException;

	HashSet<ProductId> readProductsForAutoLabels() throws ProductStoreException;

	void saveProduct(Product product) throws ProductStoreException;

	void saveProductsForAutoPrint(HashSet<ProductId> products) throws ProductStoreException;

	void deleteProduct(ProductId pid) throws ProductStoreException;

	ProductGroup getProductGroup();

	boolean hasPermission();

	TransactionHistory readProductList() throws ProductStoreException;

	boolean canEdit();

	ProductId[] getSubgroups(ProductId pid);

	ProductId getParent(ProductId pid);

	List<Product> getProducts();
}
