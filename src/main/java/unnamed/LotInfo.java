package unnamed;

/** Wiersz partii o danym identyfikatorze, w dowolnym stanie. */
public interface LotInfo {
}
