package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

/** Parametry zadania GET zapisane jako zapytanie URL. */
public class QueryRequest {
	private final Map<String, Object> parameters = new LinkedHashMap<>();

	public QueryRequest put(String name, Object value) {
		parameters.put(name, value);
		return this;
	}

	/** Zapytanie z "?" na poczatku albo "", gdy nie ma parametrow; RestClient koduje wartosci. */
	public String toQuery() {
		StringJoiner query = new StringJoiner("&", "?", "").setEmptyValue("");
		parameters.forEach((name, value) -> query.add(name + "=" + value));
		return query.toString();
	}
}
