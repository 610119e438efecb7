package unnamed;

/** Ustalanie cen pozycji dokumentu. */
public interface PriceResolver extends ContractorDiscounts {
}
