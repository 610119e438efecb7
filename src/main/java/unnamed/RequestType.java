package unnamed;

/**
 * Rodzaj elementow tablicy rekordow.
 */
public enum RequestType {
	STRUCT
}
