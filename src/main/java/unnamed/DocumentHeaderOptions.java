package unnamed;

/** Katalog towarow dokumentu (strona edytora dokumentow). */
public interface DocumentHeaderOptions {
}
