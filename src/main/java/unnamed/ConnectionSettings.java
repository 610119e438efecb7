package unnamed;

/**
 * Dane logowania do bazy SQL.
 */
public class ConnectionSettings {
	final String user;
	final String password;

	public ConnectionSettings(String user, String password) {
		this.user = user;
		this.password = password;
	}
}
