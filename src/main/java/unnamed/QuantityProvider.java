package unnamed;

/** Ilosci pozycji dokumentu. */
public interface QuantityProvider extends ItemService {
}
