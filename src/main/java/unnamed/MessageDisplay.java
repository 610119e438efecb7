package unnamed;

/** Okno wywolujacego, w ktorym usluga pokazuje komunikat. */
public interface MessageDisplay {
	void showMessage(String title, String text);
}
