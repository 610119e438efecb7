package unnamed;

/** Katalog towarow, z ktorego dokument bierze pozycje. */
public interface ItemCatalog extends DocumentHeaderOptions {
}
