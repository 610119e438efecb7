package unnamed;

/**
 * Dane transakcyjne kasy.
 */
public interface TransactionData {
}
