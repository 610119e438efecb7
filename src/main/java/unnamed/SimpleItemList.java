/*
 * A choice list built from plain strings. Each string becomes an enabled LineItem that takes its
 * value and label from the string and its index from its position, and get returns that label.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Lista wyboru z tekstow; kazdy tekst jest wlaczona pozycja LineItem.
 */
class SimpleItemList implements ItemList {
	private final List<LineItem> entries = new ArrayList<>();

	SimpleItemList() {
	}

	SimpleItemList(String[] items) {
		for (int i = 0; i < items.length; i++) {
			entries.add(new LineItem(this, new ItemValue(items[i]), i, items[i], true));
		}
	}

	@Override
	public int size() {
		return entries.size();
	}

	@Override
	public String get(int index) {
		return entries.get(index).getLabel();
	}
}
