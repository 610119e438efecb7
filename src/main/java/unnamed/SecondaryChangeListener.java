package unnamed;

import java.util.logging.Level;

/**
 * Sluchacz zmian slownikow w bazie MiniMarket (jednostki miary, stawki VAT, poziomy rabatowe): czyta
 * na nowo katalog i cenniki rabatowe; przy rejestracji czyta cenniki po raz pierwszy.
 */
class SecondaryChangeListener implements TableChangeListener {
	final MiniMarketDatabase owner;

	SecondaryChangeListener(MiniMarketDatabase owner) {
		this.owner = owner;
		owner.priceLists.refresh(owner.settingsDatabase);
	}

	@Override
	public Permission getPermission() {
		return Permission.DICTIONARIES;
	}

	@Override
	public void onChange(TransactionHistory list, boolean databaseSynced) {
		owner.priceLists.refresh(owner.settingsDatabase);
		try {
			owner.catalog.load();
		} catch (DatabaseException e) {
			AppContext.getLogger().log(Level.SEVERE, e.getMessage(), e);
		}
	}
}
