package pl.com.insoft.pos72db;

/** Kontekst zapytania o reguly rabatowe. */
public class DiscountQueryContext {
}
