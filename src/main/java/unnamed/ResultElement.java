package unnamed;

/** Struktura odpowiedzi sterownika: pola, struktury zagniezdzone i tablice. */
public interface ResultElement extends RuleRecord {
	ResultElement getElement(String name) throws ProtocolException;

	ResultArray getArray(String name) throws ProtocolException;
}
