package unnamed;

/** Uklad pozycji dokumentu (strona edytora dokumentow). */
public interface ItemGroupByOption {
}
