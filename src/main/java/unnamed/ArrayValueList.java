package unnamed;

import java.util.ArrayList;

/** Lista wartosci jednego typu. */
public class ArrayValueList extends ArrayList<Object> implements ValueList {
	final ValueType type;

	public ArrayValueList(ValueType type) {
		this.type = type;
	}
}
