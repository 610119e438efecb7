package unnamed;

/**
 * Dostawca danych bazy MiniMarket dla aplikacji: jej kontekst.
 */
public class DataProvider {
	final AppContext api;

	DataProvider(AppContext api) {
		this.api = api;
	}
}
