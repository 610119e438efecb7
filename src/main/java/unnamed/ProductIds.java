/*
 * Interns ProductId objects in a shared concurrent map keyed by value, so equal ids resolve to the
 * first instance stored. A null id resolves to null, and empty() returns one shared empty id.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Wspolne instancje identyfikatorow: resolve zwraca dla rownych identyfikatorow ten sam obiekt.
 */
public class ProductIds {
	private static final ProductIds instance = new ProductIds();
	private static final ProductId EMPTY = new ProductId();

	private final ConcurrentHashMap<ProductId, ProductId> ids = new ConcurrentHashMap<>();

	public static ProductIds getInstance() {
		return instance;
	}

	public static ProductId empty() {
		return EMPTY;
	}

	public ProductId resolve(ProductId id) {
		return id == null ? null : ids.computeIfAbsent(id, k -> k);
	}
}
