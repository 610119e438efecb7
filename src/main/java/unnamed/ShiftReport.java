package unnamed;

/**
 * Raport zmiany: rekord z polami raportu i lista Payments (sumy wedlug form platnosci).
 */
public class ShiftReport extends Request {
}
