package unnamed;

import java.util.ArrayList;

/**
 * Pobiera liste stanowisk.
 *
 */

class StationListReader implements Runnable {

	/**
	 * Konstruktor ustawia wartosci pol.
	 * 
	 * @param onlyActive
	 *            <code>true</code> oznacza, ze lista ma zawierac tylko
	 *            stanowiska aktywne.
	 * @param latch
	 *            Obiekt pozwalajacy na synchroniczne uruchomienie taska.
	 */
	StationListReader(CashDeskService service, final Latch latch, final boolean onlyActive, final boolean withLastTransactions) {
		this.service = service;
		this.latch = latch;
		this.onlyActive = onlyActive;
		// CashDeskService.readStations always passes true for it.
		this.withLastTransactions = withLastTransactions;
	}

	@Override
	public void run() {
		try {
			// Conversion also runs on this thread, so a RuleParseException from it reaches the
			// caller through error, like a data source failure.
			stations = PosConverter.toStations(service.dataSource.readStations(this.onlyActive, this.withLastTransactions));
		} catch (ServiceException e) {
			error = new PosServiceException(e.getMessage(), e);
		} catch (RuntimeException e) {
			error = new PosServiceException(e.getMessage(), e);
		} catch (RuleParseException e) {
			error = new PosServiceException(e.getMessage(), e);
		} finally {
			// Released in finally so readStations wakes even when stations stays null.
			latch.release();
		}
	}

	final CashDeskService service;
	public ArrayList<PosStation> stations = null;
	PosServiceException error = null;
	private Latch latch = null;
	private boolean onlyActive = false;
	private boolean withLastTransactions = false;
}
