package unnamed;

/** Typ wartosci na liscie wartosci. */
public enum ValueType {
	STRING
}
