package unnamed;

/**
 * Waluta: rekord z bazy, pola jak kolumny tabeli Currency.
 */
public class CurrencyInfo extends Request {
}
