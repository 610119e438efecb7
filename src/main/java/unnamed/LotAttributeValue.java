package unnamed;

/** Wartosc cechy partii w postaci tekstu. */
public class LotAttributeValue {
	private final String value;

	public LotAttributeValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
