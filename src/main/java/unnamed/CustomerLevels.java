package unnamed;

import java.util.List;

/**
 * Poziomy rabatowe, ktore mozna nadac klientom (tabela DiscountLevel).
 */
public class CustomerLevels {
	final List<DiscountLevel> levels;

	CustomerLevels(List<DiscountLevel> levels) {
		this.levels = levels;
	}
}
