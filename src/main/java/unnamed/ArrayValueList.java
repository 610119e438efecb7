package unnamed;

import java.util.ArrayList;

/** Lista wartosci jednego typu. */
public class ArrayValueList extends ArrayList<Object> implements ValueList {
	public ArrayValueList(ValueType type) {
	}
}
