package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Odczytuje dokumenty dostawy (DocumentType DELIVERY) z okresu filtra, z pozycjami.
 */
class ListDeliveriesTask extends DatabaseTask {
	/** Typ dokumentu dostawy (przyjecie zewnetrzne). */
	static final int DELIVERY = 1001;

	private final DeliveryFilter filter;
	List<RuleRecord> result = null;

	ListDeliveriesTask(Database database, DeliveryFilter filter, TaskMonitor monitor) {
		super(database, monitor);
		this.filter = filter;
	}

	@Override
	void work() throws DatabaseException {
		result = new ArrayList<>(ListDocumentsTask.query(database, new int[] { DELIVERY },
				filter == null ? null : filter.from, filter == null ? null : filter.to, false, null, null, null, null, 0));
	}
}
