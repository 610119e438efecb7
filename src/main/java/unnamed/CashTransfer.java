package unnamed;

/** Wplata/wyplata z kasy. */
public interface CashTransfer {
}
