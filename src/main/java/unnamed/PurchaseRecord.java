/*
 * Memberless type through which PurchaseRecordImpl hands callers a rule record.
 */
package unnamed;

public interface PurchaseRecord {
}
