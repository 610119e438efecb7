package unnamed;

/** Rodzaj danych bazy dokumentow z tabela, ktora je przechowuje. */
public enum DataKind {
	PAYMENT_FORM("PaymentForm");

	final String table;

	DataKind(String table) {
		this.table = table;
	}
}
