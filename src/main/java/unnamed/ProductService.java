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

	/** Liczba miejsc po przecinku cen brutto towaru. */
	public int getGrossPriceDecimals(RecordId productId) {
		return GROSS_PRICE_DECIMALS;
	}

	/** Cena zakupu partii (LotId tabeli Lot); brak partii to zero. */
	public Points getLotPurchasePrice(ProductId lotId) throws DatabaseException {
		java.util.List<Request> lots = database.store.query(null,
				"SELECT COALESCE(PurchasePrice, 0) AS Price FROM Lot WHERE LotId = ?", lotId);
		return lots.isEmpty() ? PointsUtil.ZERO : PointsUtil.valueOf(lots.get(0).getNumber("Price"));
	}
}
