package unnamed;

/**
 * Tablica rekordow podrzednych danego rodzaju; jako pole rekordu jest lista RecordList.
 */
public class RequestArray extends RecordList {
	final RequestType type;

	public RequestArray(RequestType type) {
		this.type = type;
	}
}
