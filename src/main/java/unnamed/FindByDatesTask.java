package unnamed;

/** Szuka towarow zmienionych od begDate do date (brak daty: bez ograniczenia). */
class FindByDatesTask extends ProductStoreTask {
	private final DateTime date;
	private final DateTime begDate;
	ProductId[] result;

	FindByDatesTask(ProductStoreImpl owner, DateTime date, DateTime begDate, Waiter waiter) {
		super(owner, waiter);
		this.date = date;
		this.begDate = begDate;
	}

	@Override
	void execute() throws Exception {
		result = ProductQueries.ids(owner.database, "(? IS NULL OR UpdateDate <= ?) AND (? IS NULL OR UpdateDate >= ?)", date, date,
				begDate, begDate);
	}
}
