/*
 * Saves a station record through the repository on a worker thread and keeps the returned key,
 * splitting failures into two fields that CashDeskService.updateStation reads.
 */
package unnamed;

/**
 * Task zapisujacy stanowisko.
 *
 */

class StationUpdater implements Runnable {

	/**
	 * Ustawia parametry.
	 * 
	 * @param station
	 *            Stanowisko do zapisania.
	 * @param latch
	 *            Obiekt pozwalajacy na synchroniczne uruchomienie taska.
	 */
	StationUpdater(CashDeskService service, final Latch latch, final PosStation station) {
		this.service = service;
		this.latch = latch;
		this.station = station;
	}

	@Override
	public void run() {
		try {
			// The station becomes a record on this worker thread; result is the PrinterId key of
			// the record saveStation returns.
			result = service.dataSource.saveStation(station.toRecord()).getKey(
					"PrinterId");
		} catch (ServiceException e) {
			error = new PosServiceException(e.getMessage(), e);
		} catch (RuntimeException e) {
			error = new PosServiceException(e.getMessage(), e);
		} catch (RuleParseException e) {
			error = new PosServiceException(e.getMessage(), e);
		} catch (StationSaveException e) {
			// Kept unwrapped in its own field so updateStation can rethrow it as a
			// StationSaveException.
			stationError = e;
		} finally {
			latch.release();
		}
	}

	final CashDeskService service;
	PosServiceException error = null;
	public StationSaveException stationError = null;
	private Latch latch = null;
	private PosStation station = null;
	public ProductId result;
}
