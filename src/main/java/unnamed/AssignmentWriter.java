package unnamed;

/**
 * Asygnuje przydział asortymentu do kasy do bazy danych.
 *
 */

class AssignmentWriter extends RemoteTask {
	
	/**
	 * Przyjmuje dane o asortymentach przydzielonych do kasy i ich kluczu glownym.
	 * 
	 * @param assignments
	 *            Przyjmuje dane o asortymentach przydzielonych do kasy i ich
	 *            kluczu glownym.
	 * @param latch
	 *            Obiekt pozwalajacy na synchroniczne uruchomienie taska.
	 */
	AssignmentWriter(CashDeskService service, final ProductAssignment[] assignments, final WaitableLatch latch) {
		super(service);
		this.assignments = assignments;
		this.latch = latch;
	}

	@Override
	public void run() {
		try {
			// Saves one assignment at a time. The first ServiceException stops the rest, and
			// earlier saves remain. An empty array writes nothing.
			for (ProductAssignment assignment : assignments) {
				service.dataSource.saveAssignment(assignment.getPosId(), assignment.getProductId());
			}
		} catch (ServiceException e) {
			error = new PosServiceException(e.getMessage(), e);
		} finally {
			// Released in finally so the caller waiting on the latch wakes on failure too.
			latch.release();
		}
	}

	final WaitableLatch latch;
	final ProductAssignment[] assignments;
}
