package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Wezel drzewa grup asortymentu; korzen nie ma grupy (getProduct() == null). */
public class ProductGroup {
	private final Product product;
	final List<ProductGroup> subgroups = new ArrayList<>();

	ProductGroup(Product product) {
		this.product = product;
	}

	public Product getProduct() {
		return product;
	}

	public List<ProductGroup> getSubgroups() {
		return subgroups;
	}
}
