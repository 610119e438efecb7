package unnamed;

/** Czyta rekord towaru z cena obowiazujaca w danej chwili; brak towaru to blad uslugi. */
class ReadProductAtDateTask extends ProductStoreTask {
	private final ProductId productId;
	private final DateTime date;
	RuleRecord result;

	ReadProductAtDateTask(ProductStoreImpl owner, ProductId productId, Waiter waiter, DateTime date) {
		super(owner, waiter);
		this.productId = productId;
		this.date = date;
	}

	@Override
	void execute() throws Exception {
		result = ProductQueries.at(owner.database, productId, date);
		if (result == null) {
			throw new ServiceException("Nie ma towaru o id: " + productId);
		}
	}
}
