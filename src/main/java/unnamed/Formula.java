package unnamed;

/**
 * Formula z tabeli Formula: nazwa i skladniki w liscie Items (ProductId, Quantity).
 */
public class Formula extends Request {
}
