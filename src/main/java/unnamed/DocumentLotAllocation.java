package unnamed;

/** Przydzial partii pozycjom dokumentu wydania: partie ubywaja o ilosc pozycji. */
class DocumentLotAllocation extends FifoLotAssigner {
	DocumentLotAllocation(MessageDisplay display, DeliveryDocumentEditor document) {
		super(display, false);
	}
}
