/*
 * Serves two roles. It is either a document line's product with unit, barcode and classification
 * codes, or a product group built from a ProductGroup record with a parent id. Only the id can
 * change after construction, through setId. toRecord writes the group form back as Id, Name and
 * ParentId.
 */
package unnamed;

/**
 * Towar na pozycji dokumentu sprzedazy, a w ProductGroupService grupa asortymentu (tabela
 * ProductGroup: Id, nazwa i grupa nadrzedna).
 */
public class Product {
	private ProductId productId;
	private final String name;
	private final Unit unit;
	private final String barcode;
	private final boolean isPackage;
	private final String pkwiu;
	private final String sww;
	/**
	 * Set only by the record constructor; it is null for objects made with the public constructor.
	 */
	private ProductId parentId;

	public Product(ProductId productId, String name, Unit unit, String barcode, boolean isPackage, String pkwiu, String sww) {
		this.productId = productId;
		this.name = name;
		this.unit = unit;
		this.barcode = barcode;
		this.isPackage = isPackage;
		this.pkwiu = pkwiu;
		this.sww = sww;
	}

	/** Grupa asortymentu z rekordu tabeli ProductGroup. */
	Product(RuleRecord record) {
		this(record.getId("Id"), record.getString("Name"), null, null, false, null, null);
		this.parentId = record.getId("ParentId");
	}

	public ProductId getProductId() {
		return productId;
	}

	public String getName() {
		return name;
	}

	public Unit getUnit() {
		return unit;
	}

	public String getBarcode() {
		return barcode;
	}

	public boolean isPackage() {
		return isPackage;
	}

	public String getPkwiu() {
		return pkwiu;
	}

	public String getSww() {
		return sww;
	}

	/**
	 * Returns the same field as getProductId; setId changes what both return.
	 */
	public ProductId getId() {
		return productId;
	}

	public void setId(ProductId id) {
		this.productId = id;
	}

	public ProductId getParentId() {
		return parentId;
	}

	public RuleRecord toRecord() throws RuleParseException {
		return new Request().put("Id", productId).put("Name", name).put("ParentId", parentId);
	}
}
