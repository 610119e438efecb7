package unnamed;

/** Slucha nawiazania i utraty polaczenia ze sterownikiem. */
public interface ConnectionListener {
	void connectionChanged(boolean connected);
}
