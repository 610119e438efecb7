/*
 * Reads the whole list of payment forms through the client's connection. The client and wait
 * handle go to the ShiftTask base.
 */
package unnamed;

/**
 * Lista form platnosci.
 */
class PaymentFormsTask extends ShiftTask<PaymentForm[]> {
	PaymentFormsTask(ShiftServiceClient client, WaitHandle handle) {
		super(client, handle);
	}

	@Override
	PaymentForm[] call() throws ServiceException {
		return client.connection.readPaymentForms();
	}
}
