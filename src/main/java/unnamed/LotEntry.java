package unnamed;

/** Przypisanie partii do pozycji dokumentu (wiersz tabeli LotEntry). */
public interface LotEntry {
}
