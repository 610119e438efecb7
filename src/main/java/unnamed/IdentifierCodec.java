package unnamed;

/** Identyfikator klienta w postaci "kod:oddzial" rozdzielony na dwie czesci. */
public class IdentifierCodec {
	private static final IdentifierCodec instance = new IdentifierCodec();

	public static IdentifierCodec getInstance() {
		return instance;
	}

	/** Kod i oddzial; bez dwukropka oddzial jest pusty. */
	public String[] split(String identifier) {
		int i = identifier.indexOf(':');
		return i < 0 ? new String[] { identifier, "" } : new String[] { identifier.substring(0, i), identifier.substring(i + 1) };
	}
}
