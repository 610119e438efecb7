package unnamed;

import pl.com.insoft.pcpos7.application.main.ApplicationMain;

/**
 * Operator (kasjer) nad swoim rekordem z tabeli Operator.
 */
public class Operator {
	private Request data;

	Operator(Request data) {
		this.data = data;
	}

	public Request getData() {
		return data;
	}

	public void setData(Request data) {
		this.data = data;
	}

	public ProductId getKey() {
		return data.getId("Id");
	}

	/** Kod karty kasjera; operator bez kodu go nie ma. */
	public String getCode() throws InvalidCodeException {
		String code = data.getString("Code");
		if (code == null || code.isEmpty()) {
			throw new InvalidCodeException("Operator " + getKey() + " nie ma kodu karty");
		}
		return code;
	}

	/** Ten operator odczytany ponownie z bazy (gdy force), albo on sam. */
	public Operator reload(boolean force) throws OperatorException {
		if (!force) {
			return this;
		}
		try {
			Request read = ((Backend) ApplicationMain.getInstance()).database.store.read("Operator", getKey());
			if (read == null) {
				throw new OperatorException("Operator " + getKey() + " nie istnieje");
			}
			return new Operator(read);
		} catch (DatabaseException e) {
			throw new OperatorException("Błąd odczytu operatora", e);
		}
	}
}
