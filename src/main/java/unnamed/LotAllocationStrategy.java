package unnamed;

/** Przydzial partii pozycji dokumentu przy zmianie jej ilosci. */
public interface LotAllocationStrategy {
	void prepareLots(LotDocumentItem item, Points quantity) throws Exception;

	void assignLots(LotDocumentItem item, Points quantity) throws DocumentException;
}
