package unnamed;

/** Kontekst zapytania o liczbe rabatow. */
public class DiscountContext {
}
