package unnamed;

/** Usluga towarow, z ktorej fabryki dokumentow biora identyfikatory. */
public class ProductService {
	/** Identyfikator rekordu o danym numerze. */
	public ProductId getProductId(int number) {
		return new ProductId(number);
	}
}
