package unnamed;

/**
 * Dostawca danych bazy MiniMarket dla aplikacji: jej kontekst.
 */
public class DataProvider {
	DataProvider(AppContext api) {
	}
}
