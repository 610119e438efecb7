/*
 * Builds a DataProvider from the application context; that is the only argument passed on to it.
 */
package unnamed;

import pl.com.insoft.pcpos7.application.main.ApplicationMain;

/**
 * Tworzy dostawce danych bazy MiniMarket.
 */
class DataProviderFactory {
	static DataProvider create(AppContext api, Database database, ApplicationMain application,
			ApplicationLogger logger) {
		return new DataProvider(api);
	}
}
