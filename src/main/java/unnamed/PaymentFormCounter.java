package unnamed;

/**
 * Licznik formy platnosci na paragonie: PaymentFormId, Counter (liczba platnosci), Amount.
 */
public class PaymentFormCounter extends Request {
}
