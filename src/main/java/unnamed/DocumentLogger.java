package unnamed;

/** Dziennik edytora dokumentu. */
public interface DocumentLogger {
}
