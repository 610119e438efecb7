/*
 * Wraps a driver-response list by reference without copying, exposing only its size and indexed
 * get.
 */
package unnamed;

import java.util.List;

/** Tablica w odpowiedzi sterownika. */
class ResultArray {
	private final List<?> items;

	ResultArray(List<?> items) {
		this.items = items;
	}

	int size() {
		return items.size();
	}

	Object get(int index) {
		return items.get(index);
	}
}
