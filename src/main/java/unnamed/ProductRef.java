package unnamed;

/** Cokolwiek, co wskazuje towar. */
public interface ProductRef {
	ProductId getProductId();
}
