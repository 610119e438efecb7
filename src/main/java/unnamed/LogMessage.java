package unnamed;

/** Operacje na dystrybutorach zapisywane w dzienniku aplikacji. */
enum LogMessage {
	START_ALL, START, STOP_ALL, STOP, SELECT, RESET, BARCODE, SET_VALUE, SALE, FREE_SALE, UNBOOK_ALL, PYLON_PRICE_CHANGE
}
