package unnamed;

/**
 * Stan magazynu, w ktorym dokument zmienia ilosci towarow: ilosc dostepna (na stanie mniej
 * zarezerwowane).
 */
public interface Stock {
	Points getQuantity(ProductId productId) throws StockException;

	boolean hasQuantity(ProductId productId, Points quantity) throws StockException;
}
