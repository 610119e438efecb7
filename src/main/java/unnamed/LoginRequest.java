/*
 * JSON request body carrying the login and password fields for authentication.
 */
package unnamed;

public class LoginRequest extends JsonBody {
	public LoginRequest(String login, String password) {
		put("login", login);
		put("password", password);
	}
}
