package unnamed;

/**
 * Pozycja dokumentu (wiersz tabeli Document_Items): ProductId, Name, Quantity, Price.
 */
public class DocumentItem extends Request {
}
