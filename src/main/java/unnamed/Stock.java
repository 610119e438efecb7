package unnamed;

/** Stan magazynu, w ktorym dokument zmienia ilosci towarow. */
public interface Stock {
}
