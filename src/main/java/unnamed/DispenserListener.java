package unnamed;

/** Dostaje zdarzenia dystrybutorow (stan, np. BOOKED, STARTED, FINISHED) wraz z sesja. */
public interface DispenserListener {
	void dispenserChanged(DispenserSession session, int dispenser, String state);
}
