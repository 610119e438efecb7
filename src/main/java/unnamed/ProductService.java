package unnamed;

/** Usluga towarow nad baza lokalna. */
public class ProductService {
	final Database database;

	ProductService(Database database) {
		this.database = database;
	}

	/** Identyfikator rekordu o danym numerze. */
	public ProductId getProductId(int number) {
		return new ProductId(number);
	}
}
