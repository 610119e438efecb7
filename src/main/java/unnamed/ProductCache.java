/*
 * Keeps product records in a concurrent map keyed by their ProductId field. load fills the map on
 * an executor thread and then runs every callback queued by whenLoaded; put and remove keep the
 * map current after that. findByBarcode and findByArticle filter the map and return the matching
 * ids sorted by number, throwing NotInCacheException when nothing matches. list returns the
 * records sorted by name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;
import java.util.logging.Level;

/**
 * Bufor towarow w pamieci: ladowany w tle z tabeli Product, potem poprawiany przez
 * ProductChangeHandler i ProductRemoveHandler po kazdym zapisie i usunieciu towaru.
 */
public class ProductCache {
	private final Map<ProductId, RuleRecord> products = new ConcurrentHashMap<>();
	private final List<TaskDone> callbacks = new ArrayList<>();
	/**
	 * Guarded by this object's monitor together with callbacks; once it is true, whenLoaded runs a
	 * callback at once instead of queuing it.
	 */
	private boolean loaded;

	/** Laduje wszystkie towary w tle; potem wywoluje zarejestrowane powiadomienia. */
	public void load(Database database, ExecutorService executor) {
		executor.execute(() -> {
			try {
				for (RuleRecord product : ProductQueries.all(database)) {
					// putIfAbsent keeps a record that put already stored while this loop was
					// running, so that record is not replaced by the row read here.
					products.putIfAbsent(product.getId("ProductId"), product);
				}
			} catch (DatabaseException e) {
				AppContext.getLogger().log(Level.SEVERE, "Błąd ładowania bufora towarów", e);
			}
			// The queue is copied and cleared under the lock, and the callbacks run outside it.
			// Even after a DatabaseException the cache is marked loaded and the callbacks fire,
			// with whatever rows were read before the failure.
			List<TaskDone> waiting;
			synchronized (this) {
				loaded = true;
				waiting = new ArrayList<>(callbacks);
				callbacks.clear();
			}
			waiting.forEach(TaskDone::done);
		});
	}

	/** Powiadamia po zaladowaniu bufora (od razu, gdy juz jest zaladowany). */
	public void whenLoaded(TaskDone callback) {
		synchronized (this) {
			if (!loaded) {
				callbacks.add(callback);
				return;
			}
		}
		callback.done();
	}

	public ProductId[] findByBarcode(String barcode) throws NotInCacheException {
		return find(p -> barcode.equals(p.getString("Barcode")), "kodzie " + barcode);
	}

	public ProductId[] findByArticle(int article) throws NotInCacheException {
		return find(p -> String.valueOf(article).equals(p.getString("Article")), "artykule " + article);
	}

	private ProductId[] find(Predicate<RuleRecord> filter, String what) throws NotInCacheException {
		// Example: if two cached records match, with ids 7 and 3, the result is [3, 7].
		ProductId[] ids = products.values().stream().filter(filter).map(p -> p.getId("ProductId")).sorted(Comparator.comparingLong(ProductId::longValue))
				.toArray(ProductId[]::new);
		if (ids.length == 0) {
			throw new NotInCacheException("Nie ma w buforze towaru o " + what);
		}
		return ids;
	}

	void put(RuleRecord product) {
		products.put(product.getId("ProductId"), product);
	}

	void remove(ProductId productId) {
		products.remove(productId);
	}

	/** Towary bufora wedlug nazwy. */
	List<RuleRecord> list() {
		List<RuleRecord> list = new ArrayList<>(products.values());
		list.sort(Comparator.comparing(p -> String.valueOf(p.getString("Name"))));
		return list;
	}
}
