package unnamed;

/**
 * Szczegoly dokumentu: wiersz tabeli Document z listami podrzednymi (Payments).
 */
public class DocumentDetails extends Request {
}
