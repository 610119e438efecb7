package unnamed;

/**
 * Skladnik receptury towaru (wiersz Product_Recipe: ComponentId, Quantity).
 */
public class RecipeFormula extends Request {
}
