package unnamed;

import java.util.List;

/**
 * Tabela asortymentow: rekordy asortymentow katalogu w chwili jej utworzenia.
 */
public class AssortmentTable {
	final List<RuleRecord> rows;

	AssortmentTable(List<RuleRecord> rows) {
		this.rows = rows;
	}
}
