package unnamed;

/**
 * Wynik logowania kasjera: otwarta zmiana (wiersz tabeli Shift).
 */
public class LoginResult extends Request {
}
