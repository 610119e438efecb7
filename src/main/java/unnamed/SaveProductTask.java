package unnamed;

/** Zapisuje towar i zwraca zapisany rekord z jego ProductId. */
class SaveProductTask extends ProductStoreTask {
	private final RuleRecord record;
	RuleRecord result;

	SaveProductTask(ProductStoreImpl owner, RuleRecord record, Waiter waiter) {
		super(owner, waiter);
		this.record = record;
	}

	@Override
	void execute() throws Exception {
		result = ProductQueries.save(owner.database, record);
	}
}
