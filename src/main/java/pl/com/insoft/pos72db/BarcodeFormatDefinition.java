package pl.com.insoft.pos72db;

/**
 * Definicja formatu kodu kreskowego: kod formatu i jego wzorzec (pole Definition formatu).
 */
public class BarcodeFormatDefinition {
	private final String code;
	private final String definition;

	public BarcodeFormatDefinition(String code, String definition) {
		this.code = code;
		this.definition = definition;
	}

	public String getCode() {
		return code;
	}

	public String getDefinition() {
		return definition;
	}
}
