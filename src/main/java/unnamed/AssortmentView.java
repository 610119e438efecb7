package unnamed;

import java.util.List;

/**
 * Widok asortymentow katalogu z dostawcami stanow i grup, usluga cen i kalkulatorem podatku.
 */
public class AssortmentView {
	final List<RuleRecord> rows;
	final StockProvider stock;
	final GroupProvider groups;
	final PriceService prices;
	final TaxCalculator tax;

	AssortmentView(List<RuleRecord> rows, StockProvider stock, GroupProvider groups, PriceService prices,
			TaxCalculator tax) {
		this.rows = rows;
		this.stock = stock;
		this.groups = groups;
		this.prices = prices;
		this.tax = tax;
	}
}
