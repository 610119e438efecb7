package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Wartosc dziesietna (cena, ilosc, stawka) z zaokragleniem do potegi dziesieciu. */
public class Decimal extends Points {
	public Decimal(BigDecimal value) {
		super(value);
	}

	/** Zaokragla do 10^digits: round(-2) daje dwa miejsca po przecinku. */
	public Decimal round(int digits) {
		return new Decimal(getValue().setScale(-digits, RoundingMode.HALF_UP));
	}
}
