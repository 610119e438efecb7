package unnamed;

/**
 * Blad wyszukiwania klienta.
 */
public class CustomerException extends Exception {
}
