/*
 * Contract for the ProductGroup table: listener registration, permission checks, reading, saving
 * and deleting groups, and the set of group ids marked for automatic labels.
 */
package unnamed;

import java.util.HashSet;

/** Tabela grup asortymentu (ProductGroup) z powiadomieniami o zmianach. */
public interface ProductDatabase {
	void addChangeListener(TableChangeListener listener);

	boolean hasPermission(Permission permission);

	boolean canEdit();

	TransactionHistory readProducts() throws ServiceException;

	RuleRecord readProduct(ProductId id) throws ServiceException;

	ProductId saveProduct(RuleRecord record) throws ServiceException;

	/**
	 * ProductDeleteException reports a group that cannot be removed.
	 */
	void deleteProduct(ProductId id) throws ServiceException, ProductDeleteException;

	HashSet<ProductId> readAutoLabelProducts() throws ServiceException;

	void saveAutoLabelProducts(HashSet<ProductId> ids) throws ServiceException;
}
