package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Lista rekordow podrzednych (w bazie: wiersze tabeli podrzednej).
 */
public class RecordList extends ArrayList<Object> implements ValueList {
	public RecordList() {
	}

	public RecordList(Collection<?> records) {
		super(records);
	}
}
