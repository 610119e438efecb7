package unnamed;

/**
 * Formula (receptura) z tabeli Formula: towar wynikowy ProductId i skladniki w liscie Items.
 */
public class Formula extends Request {
}
