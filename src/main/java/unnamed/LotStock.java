package unnamed;

/** Stan jednej partii: ilosc na stanie i ilosc zarezerwowana. */
public class LotStock {
	final Points quantity;
	final Points reserved;

	LotStock(Points quantity, Points reserved) {
		this.quantity = quantity;
		this.reserved = reserved;
	}
}
