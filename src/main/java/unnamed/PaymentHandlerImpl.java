package unnamed;

/** Obsluga platnosci w danym kontekscie. */
class PaymentHandlerImpl implements PaymentHandler {
	PaymentHandlerImpl(DocumentContext context) {
	}
}
