/*
 * Builds a tank record from a ResultElement and rejects any element without a code field.
 */
package unnamed;

import java.io.InvalidObjectException;

class TankImpl extends ResultData implements Tank {
	TankImpl(ResultElement element) throws InvalidObjectException {
		super(element);
		if (!has("code"))
			throw new InvalidObjectException("Zbiornik bez kodu");
	}
}
