package unnamed;

/**
 * Pozycja dokumentu przekazywana przy zapisie dokumentu i przy zmianie jej wartosci; w bazie
 * wiersz tabeli Document_Items (ProductId, Name, Quantity, Price).
 */
public class DocumentItem extends Request {
}
