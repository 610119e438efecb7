package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Tresc zadania POST: pola zapisane jako obiekt JSON. */
public class JsonBody {
	private final Map<String, Object> fields = new LinkedHashMap<>();

	/** Wartosc moze byc tekstem, liczba, Map albo List. */
	public JsonBody put(String name, Object value) {
		fields.put(name, value);
		return this;
	}

	/** Tresc JSON. */
	public String toJson() {
		return Json.write(fields);
	}
}
