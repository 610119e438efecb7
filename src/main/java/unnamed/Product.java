package unnamed;

/**
 * Towar na pozycji dokumentu sprzedazy.
 */
public class Product {
	private final ProductId productId;
	private final String name;
	private final Unit unit;
	private final String barcode;
	private final boolean isPackage;
	private final String pkwiu;
	private final String sww;

	public Product(ProductId productId, String name, Unit unit, String barcode, boolean isPackage, String pkwiu, String sww) {
		this.productId = productId;
		this.name = name;
		this.unit = unit;
		this.barcode = barcode;
		this.isPackage = isPackage;
		this.pkwiu = pkwiu;
		this.sww = sww;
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
}
