package unnamed;

/**
 * Zapisane zdarzenie RCP (wiersz tabeli RcpEvent).
 */
public class RcpEventRecord extends Request {
}
