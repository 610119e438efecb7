package unnamed;

/**
 * Zmiana kasjera: wiersz tabeli Shift z jej statusem (Status).
 */
public class ShiftChange extends Request {
}
