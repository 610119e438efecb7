/*
 * Every call goes through send, which builds the URL from the shared base address, the path and
 * the encoded query, sets a JSON content type and adds the call's token or else the client's.
 * Statuses of 300 or more are logged and thrown, and I/O failures or interrupts become
 * ConnectionException. execute decodes the body as UTF-8 text, while download writes the raw bytes
 * to a file.
 */
package unnamed;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Level;

/**
 * Klient REST API kuriera nad java.net.http. Adres bazowy pochodzi z ustawien (GlobkurierUrl),
 * token idzie w naglowku X-Auth-Token, tresc jako JSON. Wartosci zapytania sa kodowane, wiec spacje
 * i znaki zastrzezone docieraja do serwera bez zmian.
 */
public class RestClient {
	/** Adres bazowy API; ustawiany przy starcie z ustawien. */
	static volatile String baseUrl = "http://127.0.0.1:8090";

	private final ApplicationLogger logger;
	private final HttpClient http = HttpClient.newHttpClient();
	/**
	 * Default token, replaced by setToken and sent only when a call passes null.
	 */
	private String token;

	public RestClient(ApplicationLogger logger, String token) {
		this.logger = logger;
		this.token = token;
	}

	/** Token wysylany, gdy zadanie nie podaje wlasnego. */
	public void setToken(String token) {
		this.token = token;
	}

	public HttpResponse execute(HttpMethod method, String path, Object body, String token, String query) {
		return new HttpResponse(new String(send(method, path, body, token, query).body(), StandardCharsets.UTF_8));
	}

	/** Pobiera plik (etykiete, potwierdzenie) do katalogu dir i zwraca jego sciezke. */
	public String download(HttpMethod method, String path, EmptyBody body, boolean toFile, String token, String query,
			String dir) {
		java.net.http.HttpResponse<byte[]> response = send(method, path, body, token, query);
		String disposition = response.headers().firstValue("Content-Disposition").orElse("");
		// Takes the filename from Content-Disposition, e.g. attachment; filename="label 1.pdf"
		// gives label 1.pdf; without one, path /order/label/42 gives 42.pdf.
		String name = disposition.contains("filename=") ? disposition.replaceAll(".*filename=\"?([^\";]+)\"?.*", "$1")
				: path.substring(path.lastIndexOf('/') + 1) + ".pdf";
		// getFileName keeps only the last name segment, so a header name containing directories
		// still lands directly in dir.
		Path file = Path.of(dir).resolve(Path.of(name).getFileName());
		try {
			Files.createDirectories(Path.of(dir));
			Files.write(file, response.body());
		} catch (IOException e) {
			// A failed write surfaces as ApiException, the same unchecked type used for HTTP
			// errors.
			throw new ApiException("Nie można zapisać pliku " + file + ": " + e.getMessage());
		}
		return file.toString();
	}

	private java.net.http.HttpResponse<byte[]> send(HttpMethod method, String path, Object body, String token,
			String query) {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(baseUrl + path + encode(query)))
				.method(method.name(), body instanceof EmptyBody ? BodyPublishers.noBody()
						: BodyPublishers.ofString(body.toString(), StandardCharsets.UTF_8))
				.header("Content-Type", "application/json");
		String sent = token != null ? token : this.token;
		if (sent != null)
			request.header("X-Auth-Token", sent);
		java.net.http.HttpResponse<byte[]> response;
		try {
			response = http.send(request.build(), BodyHandlers.ofByteArray());
		} catch (IOException e) {
			throw new ConnectionException("Brak połączenia z " + baseUrl + ": " + e, e);
		} catch (InterruptedException e) {
			// Restores the interrupt flag before converting, so code up the stack still sees the
			// interruption.
			Thread.currentThread().interrupt();
			throw new ConnectionException("Przerwano żądanie " + path, e);
		}
		int status = response.statusCode();
		if (status >= 300) {
			String message = method + " " + path + ": HTTP " + status + " " + new String(response.body(), StandardCharsets.UTF_8);
			logger.log(Level.WARNING, message);
			// 401 and 403 become AuthException, and every other status of 300 or more becomes
			// ApiException; the message carries the response body.
			throw status == 401 || status == 403 ? new AuthException(message) : new ApiException(message);
		}
		return response;
	}

	/** Koduje nazwy i wartosci zapytania "?a=1&b=2"; & zaczyna nowy parametr tylko przed nazwa i =. */
	static String encode(String query) {
		if (query == null || query.isEmpty())
			return "";
		StringBuilder encoded = new StringBuilder();
		// Drops the leading '?' and splits at & only when a name and = follow, so "?q=a&b c&n=1"
		// gives q=a&b c and n=1, encoded as ?q=a%26b+c&n=1.
		for (String parameter : query.substring(1).split("&(?=[\\w\\[\\]]+=)")) {
			String[] pair = parameter.split("=", 2);
			encoded.append(encoded.length() == 0 ? '?' : '&').append(URLEncoder.encode(pair[0], StandardCharsets.UTF_8));
			if (pair.length > 1)
				encoded.append('=').append(URLEncoder.encode(pair[1], StandardCharsets.UTF_8));
		}
		return encoded.toString();
	}
}
