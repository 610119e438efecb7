package unnamed;

/** Odpowiedz API kuriera jako tekst JSON (Json.parse czyta ja dalej). */
public class JsonResult {
	public final String json;

	JsonResult(String json) {
		this.json = json;
	}
}
