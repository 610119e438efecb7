package unnamed;

/** Paragon nie ma numeru zdalnego. */
public class RemoteIdException extends Exception {
	public RemoteIdException(String message) {
		super(message);
	}
}
