package unnamed;

/** Tworzenie pozycji dokumentu (strona edytora dokumentow). */
public interface DocumentFooterOptions {
}
