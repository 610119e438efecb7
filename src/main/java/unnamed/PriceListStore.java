package unnamed;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.logging.Level;

/**
 * Cenniki rabatowe w pamieci: poziomy rabatowe z bazy, odczytywane na nowo po kazdej zmianie tabeli
 * DiscountLevel. Odczyty ida jeden po drugim przez executor; levels() czeka na ostatni.
 */
class PriceListStore {
	private final ApplicationLogger logger;
	private final ExecutorService executor;
	private volatile Future<List<DiscountLevel>> levels;

	PriceListStore(ApplicationLogger logger, ExecutorService executor) {
		this.logger = logger;
		this.executor = executor;
	}

	void refresh(Database database) {
		levels = executor.submit(() -> database.store.query(null, "SELECT * FROM DiscountLevel ORDER BY Id").stream()
				.map(DiscountLevel::new).toList());
	}

	List<DiscountLevel> levels() {
		try {
			return levels == null ? List.of() : levels.get();
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			return List.of();
		}
	}
}
