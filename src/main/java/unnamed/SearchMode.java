package unnamed;

/** Po czym wyszukiwanie paragonow porownuje podane liczby: Id albo numer dokumentu. */
public enum SearchMode {
	ID, NUMBER
}
