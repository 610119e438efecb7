package unnamed;

import java.util.List;

/**
 * Rabaty wedlug poziomow rabatowych z biezacych cennikow (PriceListStore).
 */
public class RebateDiscounts {
	final List<DiscountLevel> levels;

	RebateDiscounts(List<DiscountLevel> levels) {
		this.levels = levels;
	}
}
