package unnamed;

/** Przypisanie partii do pozycji dokumentu odczytane z tabeli LotEntry. */
class LotEntryRecord implements LotEntry {
	LotEntryRecord(LotRepository repository, Record record) {
	}
}
