package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Kategoria towarow (np. Kolor) z jej wartosciami (np. Czerwony); tabele Category i Category_Values. */
public class Category {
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

	private final String name;
	final List<Value> values = new ArrayList<>();

	public Category(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getValueCount() {
		return values.size();
	}

	public Value getValue(int index) {
		return values.get(index);
	}
}
