package unnamed;

/** Przydzial partii pozycjom zwrotu: roznice ilosci ida do partii z przeciwnym znakiem. */
class ReturnLotAllocation extends FifoLotAssigner {
	ReturnLotAllocation(MessageDisplay display, DeliveryDocumentEditor document) {
		super(display, true);
	}
}
