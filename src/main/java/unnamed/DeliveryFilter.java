package unnamed;

/**
 * Filtr listy dostaw: okres daty transakcji (granica null nie ogranicza).
 */
public class DeliveryFilter {
	final DateTime from;
	final DateTime to;

	public DeliveryFilter(DateTime from, DateTime to) {
		this.from = from;
		this.to = to;
	}
}
