package unnamed;

import java.util.List;

/** Towar na liscie: identyfikator, nazwa, kod, a gdy zbudowal go ProductFactory takze stan, jednostka, cena i atrybuty. */
public class SimpleProductItem implements ProductItem {
	private ProductId productId;
	private String name;
	private String barcode;
	Points state;
	Unit unit;
	String price;
	List<String[]> attributes = List.of();

	@Override
	public ProductId getProductId() {
		return productId;
	}

	public void setProductId(ProductId productId) {
		this.productId = productId;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	/** Stan magazynu albo null, gdy nie byl czytany. */
	public Points getState() {
		return state;
	}

	public Unit getUnit() {
		return unit;
	}

	public String getPrice() {
		return price;
	}

	/** Pary {wartosc, kategoria}. */
	public List<String[]> getAttributes() {
		return attributes;
	}
}
