package unnamed;

/**
 * Zmiana kasjera: wiersz tabeli ShiftChange z jej statusem (Status).
 */
public class ShiftChange extends Request {
}
