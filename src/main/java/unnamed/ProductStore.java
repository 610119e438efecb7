/*
 * Contract for products in the local database. It covers stock state and locks, reading single
 * records, lists and views, and searching by barcode, article, barcode range, dates, serial
 * numbers and external code. It also covers saving and deleting, label-printing flags, recipes,
 * batches and attributes. Most failures surface as ProductException or its read subtype.
 * getProductsByArticle declares no checked exception, and readProductsByArticle declares plain
 * Exception.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import pl.com.insoft.pos72db.ProductRow;

/** Towary bazy lokalnej: stany, blokady, odczyt, wyszukiwanie, zapis i usuwanie. */
public interface ProductStore {
	AccessLevel getStatus();

	boolean isConnected();

	Points readState(ProductId productId) throws ProductException;

	boolean containsState(ProductId productId, Points state) throws ProductException;

	boolean writeLock(ProductId productId, Points quantity, LockOption lockOption) throws ProductException;

	RuleRecord readProduct(ProductId productId) throws ProductReadException;

	void activateProduct(ProductId productId, boolean activate) throws ProductException;

	String readSetForProduct(ProductId productId) throws ProductException;

	/**
	 * Returns rows of the pos72db ProductRow type rather than RuleRecord, unlike the other
	 * readers.
	 */
	ArrayList<ProductRow> readProductsByArticle(int pluCode) throws Exception;

	List<ProductItem> readProductsByIds(List<ProductRef> items) throws ProductReadException;

	ProductItem readProductItem(ProductId productId) throws ProductReadException;

	ProductItem readProductByCode(String barcode) throws ProductReadException;

	void saveProduct(ProductForm productForm) throws ProductException;

	void writeProductsPrintLabel(HashSet<ProductId> tPrintLabel) throws ProductException;

	HashSet<ProductId> readProductsNotPrintLabel() throws ProductException;

	ProductId[] getProductsByCode(String barcode) throws ProductReadException;

	ProductId[] getProductsByArticle(int pluCode);

	ProductId[] getProductsInRange(String barcode, String barcodeTo, boolean isExportWeightProduct) throws ProductReadException;

	ProductId[] getProductsByParams(DateTime lastUpdateDate, DateTime begDate) throws ProductReadException;

	HashMap<String, Points> readProductsBySerialNumbers(String[] serialNumbers) throws ProductReadException;

	RuleRecord[] readItemsBySerialNumber(String serialNumber) throws ProductReadException;

	HashMap<String, RecordList> readBatchesForProducts(ProductId[] productIds) throws ProductReadException;

	void deleteProduct(ProductId productId) throws ProductException;

	TransactionHistory getProductView();

	TransactionHistory getProductView(boolean withPro);

	boolean hasProducts();

	/**
	 * Unlike getProduct, declares no checked exception, so callers get no ProductException to
	 * handle.
	 */
	RuleRecord getProductUnchecked(ProductId productId);

	RuleRecord getProductWithScale(ProductId productId, DateTime date) throws ProductException;

	RuleRecord getProduct(ProductId productId) throws ProductException;

	void setProductCallback(TaskDone callback);

	boolean isReady();

	/**
	 * The recipe readers take ProductEntry items, each pairing a product id with a quantity.
	 */
	RecipeLinkList readRecipeLinkList(ArrayList<ProductEntry> prdList, boolean separateProductsOnBaseAnims) throws ProductException;

	RecipePatterns readRecipePatterns(ProductEntry currentProduct, boolean separateAnims) throws ProductException;

	RecipePatterns readRecipePatternsList(ProductEntry currentProduct, ArrayList<ProductEntry> anims, boolean separateAnims) throws ProductException;

	ProductId readProductIdByExtId(String extCode) throws ProductException;

	void setReadOnly(boolean readOnly);

	RuleRecord[] readProductsArrayPublic(ProductId[] productIds) throws ProductException;

	/**
	 * Keys the result by int, while the ids passed in are ProductId objects.
	 */
	HashMap<Integer, RuleRecord> readProductMap(ProductId[] productIds) throws ProductException;

	RuleRecord readBatchProfiles(int id) throws ProductReadException;

	ArrayList<RuleRecord> readProductsWithFlags(ProductId[] productIds, boolean withDiscounts, boolean withAttributes) throws ProductException;

	/**
	 * The attribute methods take the product id as an int, not as a ProductId.
	 */
	HashMap<String, String> readProductAttributes(int productId) throws ProductException;

	void writeProductAttributes(int productId, HashMap<String, String> attributes) throws ProductException;
}
