package unnamed;

/**
 * Sluchacz zmian w bazie: po zapisie do tabeli wskazanej przez getPermission() dostaje zmienione
 * rekordy.
 */
public interface TableChangeListener {
	Permission getPermission();

	void onChange(TransactionHistory list, boolean databaseSynced);
}
