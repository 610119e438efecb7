package unnamed;

/**
 * Forma platnosci: rekord z bazy, pola jak kolumny tabeli PaymentForm.
 */
public class PaymentForm extends Request {
}
