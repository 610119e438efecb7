package unnamed;

/** Usluga towarow, z ktorej fabryki dokumentow biora identyfikatory, nad baza lokalna. */
public class ProductService {
	/** Liczba miejsc po przecinku cen brutto towarow. */
	static final int GROSS_PRICE_DECIMALS = 2;

	final Database database;

	ProductService(Database database) {
		this.database = database;
	}

	/** Identyfikator rekordu o danym numerze. */
	public ProductId getProductId(int number) {
		return new ProductId(number);
	}

	/**
	 * Dla identyfikatora partii (LotId tabeli Lot) jej cena zakupu (Points), dla innego
	 * identyfikatora (towaru) liczba miejsc po przecinku jego cen brutto (Integer).
	 */
	@SuppressWarnings("unchecked")
	public <T> T lookup(ProductId id) throws DatabaseException {
		java.util.List<Request> lots = database.store.query(null,
				"SELECT COALESCE(PurchasePrice, 0) AS Price FROM Lot WHERE LotId = ?", id);
		return (T) (lots.isEmpty() ? (Object) GROSS_PRICE_DECIMALS : PointsUtil.valueOf(lots.get(0).getNumber("Price")));
	}
}
