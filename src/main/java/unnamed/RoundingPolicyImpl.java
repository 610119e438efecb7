package unnamed;

/** Zaokraglanie kwot w danym kontekscie. */
class RoundingPolicyImpl implements RoundingPolicy {
	RoundingPolicyImpl(DocumentContext context) {
	}
}
