package unnamed;

/**
 * Kod bledu logowania kasjera.
 */
public enum ErrorCode {
	OTHER_ERROR, UNKNOWN_CASHIER, WRONG_PASSWORD
}
