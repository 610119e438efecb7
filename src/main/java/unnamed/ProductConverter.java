package unnamed;

import java.util.Objects;

public class ProductConverter {
	/** Grupa asortymentu z rekordu tabeli ProductGroup; rekord bez Id albo nazwy nie jest grupa. */
	public static Product toProduct(RuleRecord record) throws ProductConversionException, RuleParseException {
		if (record.getId("Id") == null || record.getString("Name") == null) {
			throw new ProductConversionException("Niepełny rekord asortymentu: " + record);
		}
		return new Product(record);
	}

	/** Drzewo grup katalogu: pod korzeniem grupy bez grupy nadrzednej. */
	public static ProductGroup toProductGroup(ProductCatalog catalog) {
		ProductGroup root = new ProductGroup(null);
		addSubgroups(root, null, catalog);
		return root;
	}

	private static void addSubgroups(ProductGroup node, ProductId parent, ProductCatalog catalog) {
		for (Product product : catalog.getProducts()) {
			if (Objects.equals(product.getParentId(), parent)) {
				ProductGroup child = new ProductGroup(product);
				node.subgroups.add(child);
				addSubgroups(child, product.getId(), catalog);
			}
		}
	}
}
