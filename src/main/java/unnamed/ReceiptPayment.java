package unnamed;

/**
 * Platnosc paragonu: wiersz tabeli Document_Payments.
 */
public class ReceiptPayment extends Request {
}
