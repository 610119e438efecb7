package unnamed;

/**
 * Platnosc paragonu: wiersz tabeli ReceiptDocument_Payments.
 */
public class ReceiptPayment extends Request {
}
