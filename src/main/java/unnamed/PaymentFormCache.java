package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.logging.Level;

/**
 * Pamiec podreczna form platnosci, wypelniana przez PaymentFormListener zmianami z bazy. Zmiany
 * wykonuje po kolei watek executora; usunieta forma zostaje na liscie oznaczona jako usunieta.
 */
class PaymentFormCache {
	private final ApplicationLogger logger;
	private final ExecutorService executor;
	private final List<Entry> entries = new ArrayList<>();

	PaymentFormCache(ApplicationLogger logger, ExecutorService executor) {
		this.logger = logger;
		this.executor = executor;
	}

	synchronized int size() {
		return entries.size();
	}

	synchronized boolean isRemoved(int index) {
		return entries.get(index).removed;
	}

	synchronized Entry get(int index) {
		return entries.get(index);
	}

	/** Wprowadza zmienione formy (rekord z polem Removed: forma usunieta) i czeka na wynik. */
	void update(TransactionHistory changes) {
		try {
			executor.submit(() -> apply(changes)).get();
		} catch (ExecutionException | InterruptedException e) {
			logger.log(Level.SEVERE, "Błąd podczas aktualizacji form płatności", e);
		}
	}

	private synchronized void apply(TransactionHistory changes) {
		while (changes.next()) {
			RuleRecord record = changes.getRecord();
			Entry entry = entries.stream().filter(e -> e.record.getId("Id").equals(record.getId("Id"))).findFirst()
					.orElse(null);
			if (entry == null) {
				entry = new Entry();
				entries.add(entry);
			}
			entry.record = record;
			entry.removed = record.getBoolean("Removed");
		}
	}

	static class Entry {
		private RuleRecord record;
		private boolean removed;

		/** Forma platnosci z pamieci: kopia, ktorej zmiany nie zmieniaja pamieci. */
		PaymentForm toPaymentForm(boolean copy) {
			return ModelFactory.createPaymentForm(record);
		}
	}
}
