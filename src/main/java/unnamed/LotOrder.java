package unnamed;

/** Kolejnosc przydzialu partii: FIFO albo partie wybrane recznie, w kolejnosci pozycji. */
public enum LotOrder {
	FIFO, MANUAL
}
