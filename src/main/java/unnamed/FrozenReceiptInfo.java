package unnamed;

/** Wpis listy zamrozonych paragonow. */
public interface FrozenReceiptInfo {
}
