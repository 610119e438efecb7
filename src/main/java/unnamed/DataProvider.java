package unnamed;

import pl.com.insoft.pcpos7.application.main.ApplicationMain;

/**
 * Dostawca danych bazy MiniMarket dla aplikacji: baza lokalna, jej kontekst i obiekt aplikacji.
 */
public class DataProvider {
	final AppContext api;
	final Database database;
	final ApplicationMain application;

	DataProvider(AppContext api, Database database, ApplicationMain application) {
		this.api = api;
		this.database = database;
		this.application = application;
	}
}
