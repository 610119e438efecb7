package unnamed;

/** Towar, dla ktorego szuka sie regul rabatowych. */
public class ProductInfo {
}
