package unnamed;

/** Zasady rabatow w danym kontekscie. */
class DiscountPolicyImpl implements DiscountPolicy {
	DiscountPolicyImpl(DocumentContext context) {
	}
}
