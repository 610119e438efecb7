package unnamed;

/** Blad zwrocony przez API kuriera (odpowiedz HTTP z bledem innym niz autoryzacja). */
public class ApiException extends RuntimeException {
	public ApiException(String message) {
		super(message);
	}
}
