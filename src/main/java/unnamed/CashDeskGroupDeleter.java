package unnamed;

/**
 * Task usuwajacy grupę stanowisk.
 *
 */

class CashDeskGroupDeleter implements Runnable {

	/**
	 * @param groupId
	 *            Id grupy stanowisk.
	 * @param latch
	 *            Obiekt pozwalajacy na synchroniczne uruchomienie taska.
	 */
	CashDeskGroupDeleter(CashDeskService service, final Latch latch, final ProductId groupId) {
		this.service = service;
		this.latch = latch;
		this.groupId = groupId;
	}

	@Override
	public void run() {
		try {
			service.dataSource.deleteGroup(groupId);
		} catch (ServiceException e) {
			error = new PosServiceException(e.getMessage(), e);
		} catch (RuntimeException e) {
			error = new PosServiceException(e.getMessage(), e);
		} finally {
			// Always released, so the caller wakes whether or not the group was deleted.
			latch.release();
		}
	}

	final CashDeskService service;
	PosServiceException error = null;
	private Latch latch = null;
	private ProductId groupId = null;
}
