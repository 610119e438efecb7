package unnamed;

/**
 * Dane operatora odczytane z bazy (wiersz tabeli Operator).
 */
public class OperatorInfo extends Request {
	public ProductId getId() {
		return getId("Id");
	}
}
