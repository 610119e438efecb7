/*
 * Builds a totalizer record from a ResultElement. An element lacking a code field throws
 * InvalidObjectException.
 */
package unnamed;

import java.io.InvalidObjectException;

class TanksTotalizerImpl extends ResultData implements TanksTotalizer {
	TanksTotalizerImpl(ResultElement element) throws InvalidObjectException {
		super(element);
		if (!has("code"))
			throw new InvalidObjectException("Licznik bez kodu zbiornika");
	}
}
