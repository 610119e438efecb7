package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * Pamiec podreczna dokumentow bazy MiniMarket; tworzona w initialize(), kod jej nie czyta.
 */
class DocumentCache {
	DocumentCache(ApplicationLogger logger, ExecutorService executor) {
	}
}
