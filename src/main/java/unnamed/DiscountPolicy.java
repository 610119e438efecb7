package unnamed;

/** Zasady rabatow dokumentu. */
public interface DiscountPolicy extends ContractorOptions {
}
