package unnamed;

/** Sklep (baza), w ktorym dokumenty sa zapisywane i zmieniaja stany. */
public interface Store extends Stock {
	/** Zapisuje dokument dostawy z pozycjami; zwraca jego Id. */
	ProductId saveDocument(Request document) throws DatabaseException;
}
