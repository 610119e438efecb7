package unnamed;

/**
 * Ustawienia, z ktorymi powstaje kontekst aplikacji: adres bazy lokalnej z pliku ustawien.
 */
public class AppSettings {
	private final Settings settings;

	public AppSettings(Settings settings) {
		this.settings = settings;
	}

	public String getDatabaseUrl() {
		return settings.valueOrDefault("DatabaseUrl", "jdbc:h2:./backend");
	}
}
