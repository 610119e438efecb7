package unnamed;

/** Uklad pozycji dokumentu. */
public interface Layout extends ItemGroupByOption {
}
