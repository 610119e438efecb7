package unnamed;

/** Przypisanie partii do pozycji dokumentu odczytane z tabeli LotEntry. */
class LotEntryRecord implements LotEntry {
	final Record record;

	LotEntryRecord(LotRepository repository, Record record) {
		this.record = record;
	}
}
