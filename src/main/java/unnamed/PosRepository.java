package unnamed;

/**
 * Baza stanowisk POS, grup kas, przydzialow asortymentu i transakcji kas.
 */
public interface PosRepository {
	/** Dokumenty kasy od podanej chwili; zatrzask zostaje dla wywolujacego. */
	RecordList readTransactions(ProductId posId, DateTime since, Latch latch) throws ServiceException;

	RecordList readStations(boolean onlyActive, boolean withLastTransactions) throws ServiceException;

	void deleteStation(ProductId stationId) throws ServiceException;

	/** Zapisuje stanowisko; zwraca rekord z kluczem PrinterId. */
	Request saveStation(Request station) throws ServiceException, StationSaveException;

	void deleteGroup(ProductId groupId) throws ServiceException;

	RecordList readGroups(boolean onlyActive) throws ServiceException;

	/** Zapisuje grupe kas; zwraca rekord z kluczem posGroupId. */
	Request saveGroup(Request group) throws ServiceException;

	void deleteAssignment(ProductId posId, ProductId productId) throws ServiceException;

	void saveAssignment(ProductId posId, ProductId productId) throws ServiceException;

	TransactionHistory readAssignments(ProductId posId) throws ServiceException;
}
