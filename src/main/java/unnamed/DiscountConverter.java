package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * Przeksztalca rekordy poziomow rabatowych i tworzy cenniki rabatowe (PriceListStore).
 */
class DiscountConverter {
	/** Poziom rabatowy z rekordu; brak rekordu daje null. */
	static DiscountLevel convert(RuleRecord record) throws RuleParseException {
		return record == null ? null : new DiscountLevel(record);
	}

	static RebateDiscounts convertRebates(PriceListStore store) {
		return new RebateDiscounts(store.levels());
	}

	static PriceListStore create(ApplicationLogger logger, ExecutorService executor) {
		return new PriceListStore(logger, executor);
	}
}
