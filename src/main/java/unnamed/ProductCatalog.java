package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Grupy asortymentu w pamieci, poprawiane zmianami tabeli ProductGroup. */
public class ProductCatalog {
	private final List<Product> products = new ArrayList<>();

	public synchronized int size() {
		return products.size();
	}

	public synchronized Product get(int index) {
		return products.get(index);
	}

	public synchronized List<Product> getProducts() {
		return new ArrayList<>(products);
	}

	public synchronized ProductId[] getSubgroups(ProductId id) {
		return products.stream().filter(p -> Objects.equals(p.getParentId(), id)).map(Product::getId).toArray(ProductId[]::new);
	}

	/** Grupa nadrzedna albo null dla grupy glownej i nieznanej. */
	public synchronized ProductId getParent(ProductId id) {
		for (Product product : products) {
			if (product.getId().equals(id)) {
				return product.getParentId();
			}
		}
		return null;
	}

	/** Wstawia albo zastepuje zmienione grupy; rekord z polem Deleted usuwa grupe. */
	public synchronized void update(TransactionHistory list) {
		while (list.next()) {
			RuleRecord record = list.getRecord();
			products.removeIf(p -> p.getId().equals(record.getId("Id")));
			if (!record.getBoolean("Deleted")) {
				products.add(new Product(record));
			}
		}
		list.close();
	}
}
