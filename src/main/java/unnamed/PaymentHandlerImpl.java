package unnamed;

/** Obsluga platnosci w danym kontekscie. */
class PaymentHandlerImpl implements PaymentHandler {
	final DocumentContext context;

	PaymentHandlerImpl(DocumentContext context) {
		this.context = context;
	}
}
