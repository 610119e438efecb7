package unnamed;

/**
 * Stan kasetki: kwoty wedlug form platnosci. Dla uslugi zaplecza: kasetka otwartej zmiany
 * operatora.
 */
class CashBoxStateTask implements Runnable {
	ServiceException error = null;
	CashBoxState result = null;
	private ShiftServiceClient client;
	private ProductId operatorId;
	private Latch latch;

	CashBoxStateTask(ShiftServiceClient client, ProductId operatorId, WaitHandle handle) {
		this.client = client;
		this.operatorId = operatorId;
		this.latch = handle;
	}

	@Override
	public void run() {
		try {
			result = client.connection.readCashBoxState(operatorId);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			latch.release();
		}
	}
}
