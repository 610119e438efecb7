package unnamed;

/** Zaokraglanie kwot w danym kontekscie. */
class RoundingPolicyImpl implements RoundingPolicy {
	final DocumentContext context;

	RoundingPolicyImpl(DocumentContext context) {
		this.context = context;
	}
}
