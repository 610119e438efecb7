/*
 * Deletes one station through the service's repository on a worker thread, wrapping service and
 * runtime failures into a PosServiceException stored in error.
 */
package unnamed;

/**
 * Task usuwajacy stanowisko.
 *
 */

class StationDeleter implements Runnable {

	/**
	 * @param stationId
	 *            Id stanowiska.
	 * @param latch
	 *            Obiekt pozwalajacy na synchroniczne uruchomienie taska.
	 */
	StationDeleter(CashDeskService service, final Latch latch, final ProductId stationId) {
		this.service = service;
		this.latch = latch;
		this.stationId = stationId;
	}

	@Override
	public void run() {
		try {
			service.dataSource.deleteStation(stationId);
		} catch (ServiceException e) {
			error = new PosServiceException(e.getMessage(), e);
		} catch (RuntimeException e) {
			error = new PosServiceException(e.getMessage(), e);
		} finally {
			// Released in finally so deleteStation's latch.await() returns both on success and on
			// every caught failure.
			latch.release();
		}
	}

	final CashDeskService service;
	PosServiceException error = null;
	private Latch latch = null;
	private ProductId stationId = null;
}
