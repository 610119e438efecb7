package unnamed;

/** Zrodlo uslug rabatowych edytora formularza. */
public interface DiscountServiceFactory {
}
