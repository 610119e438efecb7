/*
 * Immutable pair of a driver result element and the ReceiveDataType giving its form, read back by
 * two getters.
 */
package unnamed;

/** Odpowiedz sterownika wraz z jej postacia. */
class Response {
	private final ResultElement result;
	private final ReceiveDataType type;

	Response(ResultElement result, ReceiveDataType type) {
		this.result = result;
		this.type = type;
	}

	ReceiveDataType getType() {
		return type;
	}

	ResultElement getResult() {
		return result;
	}
}
