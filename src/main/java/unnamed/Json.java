/*
 * Minimal JSON writer and recursive-descent reader working on maps, lists, BigDecimal numbers,
 * booleans, strings and null. write recurses through maps and collections, prints numbers,
 * booleans and null with String.valueOf and quotes anything else through its toString. parse
 * builds an instance holding the text and a cursor, reads one value, then requires that only
 * whitespace remains. The reading helpers skip leading whitespace and advance the shared cursor,
 * and the syntax checks report failures as IllegalArgumentException with the cursor position.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

/** Najprostszy JSON: obiekty jako Map, tablice jako List, liczby jako BigDecimal. */
public class Json {
	private final String text;
	private int pos;

	private Json(String text) {
		this.text = text;
	}

	public static String write(Object value) {
		if (value instanceof Map<?, ?> map) {
			StringJoiner object = new StringJoiner(",", "{", "}");
			// Keys are written through toString and quoting; entries come out in the map's own
			// iteration order.
			map.forEach((k, v) -> object.add(quote(k.toString()) + ":" + write(v)));
			return object.toString();
		}
		if (value instanceof Collection<?> items) {
			StringJoiner array = new StringJoiner(",", "[", "]");
			items.forEach(v -> array.add(write(v)));
			return array.toString();
		}
		if (value == null || value instanceof Number || value instanceof Boolean)
			return String.valueOf(value);
		// Any other object, an enum for example, is written as its quoted toString.
		return quote(value.toString());
	}

	private static String quote(String s) {
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray())
			if (c == '"' || c == '\\')
				b.append('\\').append(c);
			else if (c < ' ')
				b.append(String.format("\\u%04x", (int) c));
			else
				b.append(c);
		return b.append('"').toString();
	}

	/** Czyta tekst JSON; niepoprawny tekst daje IllegalArgumentException. */
	public static Object parse(String text) {
		Json json = new Json(text);
		Object value = json.value();
		// Text after the first value fails, so "1 2" reads 1, stops at the 2 and throws.
		if (json.skip() < text.length())
			throw json.error();
		return value;
	}

	private int skip() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
			pos++;
		return pos;
	}

	private boolean next(char c) {
		if (skip() < text.length() && text.charAt(pos) == c) {
			pos++;
			return true;
		}
		return false;
	}

	private IllegalArgumentException error() {
		return new IllegalArgumentException("Niepoprawny JSON w pozycji " + pos);
	}

	private Object value() {
		if (next('{')) {
			Map<String, Object> map = new LinkedHashMap<>();
			if (!next('}')) {
				do {
					skip();
					String key = string();
					if (!next(':'))
						throw error();
					// A repeated key keeps its last value because put overwrites the earlier one.
					map.put(key, value());
				} while (next(','));
				if (!next('}'))
					throw error();
			}
			return map;
		}
		if (next('[')) {
			List<Object> list = new ArrayList<>();
			if (!next(']')) {
				do
					list.add(value());
				while (next(','));
				if (!next(']'))
					throw error();
			}
			return list;
		}
		if (skip() < text.length() && text.charAt(pos) == '"')
			return string();
		// Literals are matched by prefix with no word boundary, so "nullx" reads null and then
		// fails on the leftover text.
		for (String word : new String[] { "true", "false", "null" })
			if (text.startsWith(word, pos)) {
				pos += word.length();
				return word.equals("null") ? null : Boolean.valueOf(word);
			}
		int start = pos;
		// Any run of these characters is taken and BigDecimal decides validity: "1e3" gives 1E+3,
		// while "--1" or an empty run throws and becomes a JSON error.
		while (pos < text.length() && "+-.eE0123456789".indexOf(text.charAt(pos)) >= 0)
			pos++;
		try {
			return new BigDecimal(text.substring(start, pos));
		} catch (NumberFormatException e) {
			throw error();
		}
	}

	private String string() {
		if (pos >= text.length() || text.charAt(pos++) != '"')
			throw error();
		StringBuilder b = new StringBuilder();
		while (pos < text.length()) {
			char c = text.charAt(pos++);
			if (c == '"')
				return b.toString();
			if (c == '\\') {
				c = text.charAt(pos++);
				if (c == 'u') {
					// Exactly four hex digits form one UTF-16 unit, so a character outside the
					// basic plane needs two escapes.
					b.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
					pos += 4;
				} else
					b.append(switch (c) { case 'n' -> '\n'; case 't' -> '\t'; case 'r' -> '\r'; case 'b' -> '\b'; case 'f' -> '\f'; default -> c; });
			} else
				b.append(c);
		}
		throw error();
	}
}
