package unnamed;

import java.util.List;

/**
 * Widok asortymentow katalogu: rekordy asortymentow w chwili jego utworzenia.
 */
public class AssortmentView {
	final List<RuleRecord> rows;

	AssortmentView(List<RuleRecord> rows) {
		this.rows = rows;
	}
}
