package unnamed;

/** Towar do wyswietlenia na liscie. */
public interface ProductItem extends ProductRef {
	String getName();

	String getBarcode();
}
