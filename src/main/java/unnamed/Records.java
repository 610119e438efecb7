/*
 * Static helpers that copy a record's fields into a new Request with option fields put last, so
 * options win on shared names, and map a BigDecimal to a ProductId, with null giving null.
 */
package unnamed;

import java.math.BigDecimal;

public class Records {
	/** Kopia rekordu z dopisanymi polami opcji. */
	public static RuleRecord withOptions(RuleRecord record, Request options) {
		Request copy = new Request();
		copy.getFields().putAll(((Request) record).getFields());
		copy.getFields().putAll(options.getFields());
		return copy;
	}

	public static ProductId toProductId(BigDecimal number) {
		return number == null ? null : new ProductId(number.longValue());
	}
}
