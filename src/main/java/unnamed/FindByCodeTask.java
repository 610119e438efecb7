package unnamed;

/** Szuka towarow o kodzie kreskowym; brak towaru to blad uslugi. */
class FindByCodeTask extends ProductStoreTask {
	private final String barcode;
	ProductId[] result;

	FindByCodeTask(ProductStoreImpl owner, String barcode, Waiter waiter) {
		super(owner, waiter);
		this.barcode = barcode;
	}

	@Override
	void execute() throws Exception {
		result = ProductQueries.ids(owner.database, "Barcode = ?", barcode);
		if (result.length == 0) {
			throw new ServiceException("Nie ma towaru o kodzie: " + barcode);
		}
	}
}
