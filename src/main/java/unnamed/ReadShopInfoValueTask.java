package unnamed;

/** Zadanie PaymentFormService: czyta wartosc informacji o sklepie; zwalnia oczekujacego po zakonczeniu. */
class ReadShopInfoValueTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	private String result = null;
	private final Waiter waiter;
	private final int rowId;
	private final int valueId;

	ReadShopInfoValueTask(PaymentFormService owner, Waiter waiter, int rowId, int valueId) {
		this.owner = owner;
		this.waiter = waiter;
		this.rowId = rowId;
		this.valueId = valueId;
	}

	String getResult() {
		return result;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.readShopInfoValue(rowId, valueId);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
