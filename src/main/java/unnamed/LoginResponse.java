package unnamed;

import java.util.Map;

/** Odpowiedz logowania: {"token": ...}. */
public class LoginResponse {
	private final String body;

	LoginResponse(String body) {
		this.body = body;
	}

	/** Token z odpowiedzi. */
	public String getToken() {
		return (String) ((Map<?, ?>) Json.parse(body)).get("token");
	}
}
