package unnamed;

/**
 * Rodzaj danych, ktorych zmiany sluchacz obserwuje, z nazwami tabel, ktore je przechowuja.
 */
public enum Permission {
	PRODUCT_GROUP("ProductGroup"), OPERATOR("Operator"), PAYMENT_FORM("PaymentForm"), PRODUCT("Product"),
	DICTIONARIES("Unit", "VatRate", "DiscountLevel");

	final String table;
	private final String[] tables;

	Permission(String... tables) {
		this.table = tables[0];
		this.tables = tables;
	}

	/** Czy zmiany w tabeli dotycza tego rodzaju danych. */
	boolean covers(String name) {
		for (String t : tables) {
			if (t.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}
}
