package unnamed;

import java.util.List;

/**
 * Historia asortymentow: zmiany zgloszone przez baze (zapisy, a przy usunieciu Id z polem Deleted).
 */
public class AssortmentHistory {
	final List<RuleRecord> changes;

	AssortmentHistory(List<RuleRecord> changes) {
		this.changes = changes;
	}
}
