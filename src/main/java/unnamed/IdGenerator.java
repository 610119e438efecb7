package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/** Identyfikatory obiektow spoza bazy: ujemne, wiec nie wskazuja zadnego wiersza. */
class IdGenerator {
	private static final AtomicLong last = new AtomicLong();

	static ProductId next() {
		return new ProductId(-last.incrementAndGet());
	}
}
