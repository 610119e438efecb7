package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Kategoria towarow (np. Kolor) z jej wartosciami (np. Czerwony); tabele Category i Category_Values.
 * Jako wpis slownika MiniMarket jest rekordem tabeli Category z kluczem Id.
 */
public class Category extends KeyedRecord {
	/** Wartosc kategorii. */
	public static class Value {
		private final ProductId id;
		private final String name;

		Value(ProductId id, String name) {
			this.id = id;
			this.name = name;
		}

		public ProductId getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

	final List<Value> values = new ArrayList<>();

	public Category(String name) {
		this(new Request().put("Name", name));
	}

	public Category(RuleRecord record) {
		super(record);
	}

	public String getName() {
		return toRecord().getString("Name");
	}

	public int getValueCount() {
		return values.size();
	}

	public Value getValue(int index) {
		return values.get(index);
	}
}
