package unnamed;

/**
 * Nasluchuje zmian form platnosci w bazie i wprowadza je do pamieci podrecznej uslugi.
 */
class PaymentFormListener implements TableChangeListener {
	final PaymentFormService owner;

	PaymentFormListener(PaymentFormService owner) {
		this.owner = owner;
	}

	@Override
	public Permission getPermission() {
		return Permission.PAYMENT_FORM;
	}

	@Override
	public void onChange(TransactionHistory list, boolean databaseSynced) {
		owner.paymentFormCache.update(list);
	}
}
