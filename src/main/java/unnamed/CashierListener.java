package unnamed;

/*
 * Nasluchuje zmian operatorow w bazie i aktualizuje liste kasjerow.
 */

class CashierListener implements TableChangeListener {

	final CashierService owner;

	CashierListener(CashierService owner) {
		this.owner = owner;
	}

	@Override
	public Permission getPermission() {
		return Permission.OPERATOR;
	}

	@Override
	public void onChange(TransactionHistory list, boolean databaseSynced) {
		owner.cashierList.refresh(list, databaseSynced);
	}
}
