package unnamed;

/** Okno nadrzedne przegladarki dokumentu (strona edytora dokumentow). */
public interface ExternalDocument {
}
