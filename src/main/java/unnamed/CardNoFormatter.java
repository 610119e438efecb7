package unnamed;

/**
 * Numer karty w postaci, jaka zna serwer punktow: same znaki numeru, bez spacji i myslnikow.
 */
class CardNoFormatter {
	static String format(String cardNo) {
		return cardNo == null ? null : cardNo.replaceAll("[\\s-]", "");
	}
}
