package unnamed;

/**
 * Szczegoly dokumentu: wiersz tabeli ReceiptDocument z listami podrzednymi (Items, Payments...).
 */
public class DocumentDetails extends Request {
}
