package unnamed;

/** Szuka towarow o kodach z zakresu, a na zyczenie tylko towarow wazonych; brak towaru to blad uslugi. */
class FindByRangeTask extends ProductStoreTask {
	private final String barcodeFrom;
	private final String barcodeTo;
	private final boolean isExportWeightProduct;
	ProductId[] result;

	FindByRangeTask(ProductStoreImpl owner, String barcodeFrom, String barcodeTo, boolean isExportWeightProduct, Waiter waiter) {
		super(owner, waiter);
		this.barcodeFrom = barcodeFrom;
		this.barcodeTo = barcodeTo;
		this.isExportWeightProduct = isExportWeightProduct;
	}

	@Override
	void execute() throws Exception {
		result = ProductQueries.ids(owner.database, "Barcode BETWEEN ? AND ? AND (WeightProduct OR NOT ?)", barcodeFrom, barcodeTo,
				isExportWeightProduct);
		if (result.length == 0) {
			throw new ServiceException("Nie ma towarów o kodach od " + barcodeFrom + " do " + barcodeTo);
		}
	}
}
