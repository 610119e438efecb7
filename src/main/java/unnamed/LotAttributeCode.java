/*
 * Keys of lot attributes: the lot number and the expiry date.
 */
package unnamed;

public enum LotAttributeCode {
	LOT_NR, EXPIRE_DATE
}
