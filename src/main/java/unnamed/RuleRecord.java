package unnamed;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Rekord z nazwanymi polami, zapisywany do baz i z nich czytany. Lista rekordow podrzednych jest
 * polem typu RecordList.
 */
public interface RuleRecord {
	boolean hasField(String name);

	boolean has(String name);

	String getValue(String name) throws ProtocolException;

	String getString(String name);

	ProductId getId(String name);

	BigDecimal getNumber(String name);

	Date getDate(String name);

	boolean getBoolean(String name);

	RecordList getList(String name) throws ProtocolException;

	RecordList getRecordList(String name);

	RuleRecord getChild(String name);

	List<Object> getChildren(String name);
}
