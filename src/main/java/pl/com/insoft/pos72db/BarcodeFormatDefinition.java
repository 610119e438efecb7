package pl.com.insoft.pos72db;

/**
 * Definicja formatu kodu kreskowego: jego wzorzec (pole Definition formatu).
 */
public class BarcodeFormatDefinition {
	private final String definition;

	public BarcodeFormatDefinition(String definition) {
		this.definition = definition;
	}

	public String getDefinition() {
		return definition;
	}
}
