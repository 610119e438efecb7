/*
 * A Request whose nested fields can be fetched as Record objects.
 */
package unnamed;

public class Record extends Request {
	public Record getRecord(String name) {
		// The cast fails with ClassCastException if the field holds some other type.
		return (Record) get(name);
	}
}
