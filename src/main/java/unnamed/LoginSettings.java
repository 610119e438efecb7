package unnamed;

/**
 * Ustawienia logowania kasjera: CashRegId (kasa) i CashOnDayOpen (kwota w kasetce na otwarcie zmiany, w formie platnosci PaymentFormId i walucie CurrencyId).
 */
public class LoginSettings extends Request {
}
