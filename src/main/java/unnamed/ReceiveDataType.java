package unnamed;

/** Postac odpowiedzi sterownika: struktura albo tablica. */
enum ReceiveDataType {
	UdrStruct, UdrIterator
}
