package unnamed;

/**
 * Task zapisujacy grupe kas.
 *
 */

class GroupUpdater implements Runnable {

	/**
	 * Konstruktor inicjuje pola.
	 * 
	 * @param group
	 *            Grupa kas do zapisania.
	 * @param latch
	 *            Obiekt pozwalajacy na synchroniczne uruchomienie taska.
	 */
	GroupUpdater(CashDeskService service, final Latch latch, final PosGroup group) {
		this.service = service;
		this.latch = latch;
		this.group = group;
	}

	@Override
	public void run() {
		try {
			// The id of the saved group is read from the returned record under "posGroupId" and
			// returned by updateGroup.
			result = service.dataSource.saveGroup(group.toRecord()).getKey(
					"posGroupId");
		} catch (ServiceException e) {
			error = new PosServiceException(e.getMessage(), e);
		} catch (RuntimeException e) {
			error = new PosServiceException(e.getMessage(), e);
		} catch (RuleParseException e) {
			error = new PosServiceException(e.getMessage(), e);
		} finally {
			// Always released so updateGroup wakes even when result stays unset.
			latch.release();
		}
	}

	final CashDeskService service;
	PosServiceException error = null;
	private Latch latch = null;
	private PosGroup group = null;
	public ProductId result;
}
