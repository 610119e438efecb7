package unnamed;

/**
 * Lista operatorow tylko do odczytu.
 */
public interface OperatorListView {
	int size();

	Operator get(int index);
}
