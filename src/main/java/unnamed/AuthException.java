package unnamed;

/** API kuriera odrzucilo login, haslo albo token (HTTP 401 lub 403). */
public class AuthException extends RuntimeException {
	public AuthException(String message) {
		super(message);
	}
}
