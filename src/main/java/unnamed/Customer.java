/*
 * Customer as a KeyedRecord wrapping one database record.
 */
package unnamed;

/**
 * Klient.
 */
public class Customer extends KeyedRecord {
	public Customer(RuleRecord record) {
		super(record);
	}
}
