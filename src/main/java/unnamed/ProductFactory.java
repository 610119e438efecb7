package unnamed;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.logging.Logger;

public class ProductFactory {
	/**
	 * Widok listy towarow: rekordy bufora wedlug nazwy. Opcje wyswietlania, cen i filtrow oraz
	 * kontekst sluchacza naleza do programu gospodarza, ktory ten widok pokazuje.
	 */
	public static TransactionHistory createView(ProductCache cache, Object displayOptions, Object priceOptions,
			Object context, Object filterOptions, Logger logger, boolean editable, boolean withPro) {
		return new TransactionHistory(cache.list());
	}

	/** Towar do wyswietlenia z cena wedlug formatu liczb; stawki podatku zostaja przy programie gospodarza. */
	public static ProductItem createItem(RuleRecord product, boolean stateRead, Points state, Unit unit,
			ArrayList<String[]> attributes, DecimalFormat format, Map<String, Points> rates) {
		SimpleProductItem item = new SimpleProductItem();
		item.setProductId(product.getId("ProductId"));
		item.setName(product.getString("Name"));
		item.setBarcode(product.getString("Barcode"));
		item.state = stateRead ? state : null;
		item.unit = unit;
		item.price = product.getNumber("Price") == null ? null : format.format(product.getNumber("Price"));
		item.attributes = attributes;
		return item;
	}
}
