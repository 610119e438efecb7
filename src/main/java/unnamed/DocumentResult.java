package unnamed;

/** Dokument zbudowany przez fabryke (takze w osobnym watku). */
public interface DocumentResult {
}
