package unnamed;

/** Tryb pracy sterownika; NOT_INITIALIZED do czasu, gdy sterownik poda swoj tryb. */
public enum WorkMode {
	NOT_INITIALIZED, AUTOMATIC
}
