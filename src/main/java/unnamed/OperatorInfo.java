package unnamed;

/**
 * Dane operatora (kasjera): rekord z bazy, pola jak kolumny tabeli Operator.
 */
public class OperatorInfo extends Request {
}
