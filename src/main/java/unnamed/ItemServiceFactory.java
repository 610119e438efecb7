package unnamed;

/** Ustawienia katalogu, z ktorych edytor tworzy uslugi pozycji. */
public interface ItemServiceFactory {
}
