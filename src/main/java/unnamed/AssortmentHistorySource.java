package unnamed;

import java.util.List;

/**
 * Zrodlo historii asortymentow: zmienione rekordy asortymentow w kolejnosci zmian.
 */
public interface AssortmentHistorySource {
	List<RuleRecord> getAssortmentChanges();
}
