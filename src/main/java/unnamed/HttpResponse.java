package unnamed;

/** Tresc odpowiedzi HTTP; bledy HTTP zglasza juz RestClient. */
public class HttpResponse {
	private final String body;

	HttpResponse(String body) {
		this.body = body;
	}

	public String getBody() {
		return body;
	}
}
