/*
 * Passes an order Id and a batch number to the backend of the owning PaymentFormService. call
 * returns nothing, so the only outcomes are success or a ServiceException.
 */
package unnamed;

/** Zadanie PaymentFormService: zapisuje numer zamowienia kuchennego; zwalnia oczekujacego po zakonczeniu. */
class SaveKitchenOrderNumberTask extends ReceiptServiceTask<Void> {
	private final ProductId orderId;
	private final String batchNumber;

	SaveKitchenOrderNumberTask(PaymentFormService owner, ProductId orderId, String batchNumber, Waiter waiter) {
		super(owner, waiter);
		this.orderId = orderId;
		this.batchNumber = batchNumber;
	}

	@Override
	Void call() throws ServiceException {
		owner.backend.saveKitchenOrderNumber(orderId, batchNumber);
		return null;
	}
}
