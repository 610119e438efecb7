/*
 * Keeps each record as an insertion-ordered map from field name to value, and each typed getter
 * converts the stored value on read. Setters store values as given. Getters pick the type: numbers
 * become ProductId, BigDecimal or booleans, and DateTime becomes Date. A missing nested value
 * either raises ProtocolException (getList, getElement, getArray) or yields an empty RecordList
 * (getRecordList, getChildren).
 */
package unnamed;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Rekord na mapie nazwa pola -> wartosc; wspolna implementacja rekordow zapisywanych do baz,
 * zadan i odpowiedzi.
 */
public class Request implements ResultElement, java.io.Serializable {
	/**
	 * LinkedHashMap keeps fields in put order, which toString shows.
	 */
	private final Map<String, Object> fields = new LinkedHashMap<>();

	/**
	 * Replaces any earlier value under the same name and returns this, so calls can be chained.
	 */
	public Request put(String name, Object value) {
		fields.put(name, value);
		return this;
	}

	public Request set(String name, Object value) {
		return put(name, value);
	}

	public Object get(String name) {
		return fields.get(name);
	}

	public Map<String, Object> getFields() {
		return fields;
	}

	@Override
	public boolean hasField(String name) {
		return fields.containsKey(name);
	}

	@Override
	public boolean has(String name) {
		return hasField(name);
	}

	@Override
	public String getValue(String name) {
		return getString(name);
	}

	@Override
	public String getString(String name) {
		Object value = fields.get(name);
		return value == null ? null : value.toString();
	}

	@Override
	public ProductId getId(String name) {
		Object value = fields.get(name);
		if (value instanceof Number) {
			return new ProductId(((Number) value).longValue());
		}
		// Any other non-null type fails the cast with ClassCastException; a missing field gives
		// null.
		return (ProductId) value;
	}

	/** Klucz rekordu zapisany w polu name; rekord bez niego nie spelnia regul. */
	public ProductId getKey(String name) throws RuleParseException {
		ProductId key = getId(name);
		if (key == null || key.isEmpty()) {
			throw new RuleParseException("Brak klucza " + name);
		}
		return key;
	}

	@Override
	public BigDecimal getNumber(String name) {
		Object value = fields.get(name);
		// Null and BigDecimal values are returned as stored.
		if (value == null || value instanceof BigDecimal) {
			return (BigDecimal) value;
		}
		if (value instanceof Points) {
			return ((Points) value).getValue();
		}
		if (value instanceof ProductId) {
			return BigDecimal.valueOf(((ProductId) value).longValue());
		}
		// Any other type is parsed from its text, e.g. Integer 7 gives 7 and "12.50" gives 12.50;
		// non-numeric text throws NumberFormatException.
		return new BigDecimal(value.toString());
	}

	@Override
	public Date getDate(String name) {
		Object value = fields.get(name);
		return value instanceof DateTime ? ((DateTime) value).toDate() : (Date) value;
	}

	@Override
	public boolean getBoolean(String name) {
		Object value = fields.get(name);
		// Numbers are true when their int part is non-zero, so 0.5 gives false; other values are
		// true only for the text "true" in any case.
		if (value instanceof Number) {
			return ((Number) value).intValue() != 0;
		}
		return value != null && Boolean.parseBoolean(value.toString());
	}

	/** Lista rekordow podrzednych; brak takiej listy jest bledem protokolu. */
	@Override
	public RecordList getList(String name) throws ProtocolException {
		Object value = fields.get(name);
		if (!(value instanceof RecordList)) {
			throw new ProtocolException("Brak listy " + name);
		}
		return (RecordList) value;
	}

	/** Lista rekordow podrzednych; brak listy daje liste pusta. */
	@Override
	public RecordList getRecordList(String name) {
		Object value = fields.get(name);
		// Gives a fresh empty list on each call, so items added to it are not stored in the
		// record.
		return value instanceof RecordList ? (RecordList) value : new RecordList();
	}

	@Override
	public RuleRecord getChild(String name) {
		return (RuleRecord) fields.get(name);
	}

	@Override
	public List<Object> getChildren(String name) {
		return getRecordList(name);
	}

	/** Struktura zagniezdzona; jej brak jest bledem protokolu. */
	@Override
	public ResultElement getElement(String name) throws ProtocolException {
		if (!(fields.get(name) instanceof ResultElement element)) {
			throw new ProtocolException("Brak elementu " + name);
		}
		return element;
	}

	/** Tablica (lista) pod nazwa name; jej brak jest bledem protokolu. */
	@Override
	public ResultArray getArray(String name) throws ProtocolException {
		if (!(fields.get(name) instanceof List<?> items)) {
			throw new ProtocolException("Brak tablicy " + name);
		}
		// Wraps the stored list itself, so the array sees later changes to it.
		return new ResultArray(items);
	}

	@Override
	public String toString() {
		return fields.toString();
	}
}
