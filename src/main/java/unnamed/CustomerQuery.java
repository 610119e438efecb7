package unnamed;

/**
 * Zapytanie o klienta po jego numerze (NIP, pole Nip klienta).
 */
public class CustomerQuery {
	private final String number;

	public CustomerQuery(String number) {
		this.number = number;
	}

	public String getNumber() {
		return number;
	}
}
