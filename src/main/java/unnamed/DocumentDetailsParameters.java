package unnamed;

/**
 * Parametry odczytu szczegolow dokumentu.
 */
public class DocumentDetailsParameters extends Request {
}
