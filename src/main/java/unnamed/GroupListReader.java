package unnamed;

import java.util.ArrayList;

/**
 * Pobiera liste grup kas.
 *
 */

class GroupListReader implements Runnable {

	/**
	 * Laczy klase z obiektem zarzadzajacy synchronizacja.
	 * 
	 * @param onlyActive
	 *            <code>true</code> oznacza, ze lista ma zawierac tylko grupy
	 *            kas aktywne.
	 * @param latch
	 *            Obiekt pozwalajacy na synchroniczne uruchomienie taska.
	 */
	GroupListReader(CashDeskService service, final Latch latch, final boolean onlyActive) {
		this.service = service;
		this.latch = latch;
		this.onlyActive = onlyActive;
	}

	@Override
	public void run() {
		try {
			// The data source read and the conversion both happen here. Any ServiceException,
			// RuleParseException or runtime failure becomes a PosServiceException in error.
			groups = PosConverter.toGroups(service.dataSource.readGroups(this.onlyActive));
		} catch (ServiceException e) {
			error = new PosServiceException(e.getMessage(), e);
		} catch (RuntimeException e) {
			error = new PosServiceException(e.getMessage(), e);
		} catch (RuleParseException e) {
			error = new PosServiceException(e.getMessage(), e);
		} finally {
			// Released in finally so readGroups wakes even when groups stays null.
			latch.release();
		}
	}

	final CashDeskService service;
	public ArrayList<PosGroup> groups = null;
	PosServiceException error = null;
	private Latch latch = null;
	private boolean onlyActive = false;
}
