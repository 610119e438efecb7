package unnamed;

/**
 * Szczegoly dokumentu: wiersz tabeli Document z listami podrzednymi (Items, Payments...).
 */
public class DocumentDetails extends Request {
}
