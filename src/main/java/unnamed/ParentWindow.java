package unnamed;

/** Okno nadrzedne przegladarki dokumentu. */
public interface ParentWindow extends ExternalDocument {
}
