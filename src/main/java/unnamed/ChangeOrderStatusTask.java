/*
 * Sets one order's status through the PaymentFormService backend; call returns null because the
 * change has no result.
 */
package unnamed;

/** Zadanie PaymentFormService: zmienia status zamowienia; zwalnia oczekujacego po zakonczeniu. */
class ChangeOrderStatusTask extends ReceiptServiceTask<Void> {
	private final ProductId id;
	private final int statusId;

	ChangeOrderStatusTask(PaymentFormService owner, ProductId id, int statusId, Waiter waiter) {
		super(owner, waiter);
		this.id = id;
		this.statusId = statusId;
	}

	@Override
	Void call() throws ServiceException {
		owner.backend.changeOrderStatus(id, statusId);
		return null;
	}
}
