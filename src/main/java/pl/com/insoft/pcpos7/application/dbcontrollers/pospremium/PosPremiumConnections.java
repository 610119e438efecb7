package pl.com.insoft.pcpos7.application.dbcontrollers.pospremium;

import pl.com.insoft.pcpos7.application.main.MainApplication;
import unnamed.BackOfficeConnection;
import unnamed.ConnectionSettings;
import unnamed.DatabaseException;
import unnamed.OperationException;
import unnamed.ServerConnection;
import unnamed.Settings;

/**
 * Otwiera polaczenia z baza zaplecza (SQL na H2) pod adresem JDBC.
 */
public class PosPremiumConnections {
	/** Dane logowania bazy aplikacji (DatabaseUser, DatabasePassword). */
	public static ConnectionSettings getDefaultDataSource() {
		Settings configuration = MainApplication.getConfiguration();
		return new ConnectionSettings(configuration.valueOrDefault("DatabaseUser", "sa"),
				configuration.valueOrDefault("DatabasePassword", ""));
	}

	/** Polaczenie z baza zaplecza pod adresem url; sekcje ustawien bierze z konfiguracji. */
	public static ServerConnection open(ConnectionSettings login, Settings configuration, String url)
			throws OperationException {
		try {
			return new BackOfficeConnection(url, login, configuration);
		} catch (DatabaseException e) {
			throw new OperationException("B\u0142\u0105d po\u0142\u0105czenia z baz\u0105 zaplecza " + url, e);
		}
	}
}
