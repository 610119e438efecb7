package unnamed;

/**
 * Stand-in for the host program's cash-desk session: the start opens it (online or not, from the
 * setting Online) and closes it on exit. Without an open session the desk counts as offline.
 */
public class Session {
	private static volatile Session current;
	private final boolean online;

	Session(boolean online) {
		this.online = online;
	}

	static void open(boolean online) {
		current = new Session(online);
	}

	static void close() {
		current = null;
	}

	/** The open session, or null. */
	public static Session current() {
		return current;
	}

	public static Session get() {
		Session session = current;
		return session != null ? session : new Session(false);
	}

	public boolean isOnline() {
		return online;
	}
}
