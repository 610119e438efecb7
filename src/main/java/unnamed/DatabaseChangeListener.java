package unnamed;

import java.util.logging.Level;

/**
 * Sluchacz zmian asortymentow w bazie MiniMarket: zapamietuje zmiany w katalogu i czyta go na nowo.
 */
class DatabaseChangeListener implements TableChangeListener {
	final MiniMarketDatabase owner;

	DatabaseChangeListener(MiniMarketDatabase owner) {
		this.owner = owner;
	}

	@Override
	public Permission getPermission() {
		return Permission.PRODUCT_GROUP;
	}

	@Override
	public void onChange(TransactionHistory list, boolean databaseSynced) {
		try {
			owner.catalog.update(list);
		} catch (DatabaseException e) {
			AppContext.getLogger().log(Level.SEVERE, e.getMessage(), e);
		}
	}
}
