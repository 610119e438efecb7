package unnamed;

/** Przydzial partii bez okna wywolujacego: kolejnosc z ustawien pozycji, bez odwracania ilosci. */
class DefaultLotAllocation extends FifoLotAssigner {
	DefaultLotAllocation() {
		super(null, false);
	}
}
