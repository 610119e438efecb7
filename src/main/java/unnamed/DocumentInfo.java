package unnamed;

/**
 * Informacja o zapisanym dokumencie (Id, DocDate).
 */
public class DocumentInfo extends Request {
}
