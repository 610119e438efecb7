package unnamed;

/** Obsluga platnosci dokumentu. */
public interface PaymentHandler extends ResourceCodes {
}
