package unnamed;

/** Zadanie PaymentFormService: czyta wartosc informacji o sklepie; zwalnia oczekujacego po zakonczeniu. */
class ReadShopInfoValueTask extends ReceiptServiceTask<String> {
	private final int rowId;
	private final int valueId;

	ReadShopInfoValueTask(PaymentFormService owner, Waiter waiter, int rowId, int valueId) {
		super(owner, waiter);
		this.rowId = rowId;
		this.valueId = valueId;
	}

	String getResult() {
		return result;
	}

	@Override
	String call() throws ServiceException {
		return owner.backend.readShopInfoValue(rowId, valueId);
	}
}
