package unnamed;

/** Zasady rabatow w danym kontekscie. */
class DiscountPolicyImpl implements DiscountPolicy {
	final DocumentContext context;

	DiscountPolicyImpl(DocumentContext context) {
		this.context = context;
	}
}
