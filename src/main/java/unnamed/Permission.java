package unnamed;

/**
 * Rodzaj danych, ktorych zmiany sluchacz obserwuje, z nazwa tabeli, ktora je przechowuje.
 */
public enum Permission {
	PRODUCT_GROUP("ProductGroup"), OPERATOR("Operator"), PAYMENT_FORM("PaymentForm"), PRODUCT("Product");

	final String table;

	Permission(String table) {
		this.table = table;
	}
}
