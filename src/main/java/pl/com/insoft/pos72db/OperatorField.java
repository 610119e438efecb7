package pl.com.insoft.pos72db;

/**
 * Pole operatora w bazie: nazwa stalej to nazwa kolumny tabeli Operator.
 */
public enum OperatorField {
	Name, Code, Password
}
