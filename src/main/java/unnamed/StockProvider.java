package unnamed;

/** Stany towarow dla widoku asortymentu. */
public interface StockProvider {
}
