package unnamed;

/** Blad sterownika dystrybutorow albo komunikacji z nim. */
public class PetrolException extends Exception {
	public PetrolException(String message) {
		super(message);
	}

	public PetrolException(Throwable cause) {
		super(cause);
	}

	public PetrolException(String message, Throwable cause) {
		super(message, cause);
	}
}
