package unnamed;

/**
 * Usuwa przydział asortymentu do kasy z bazy danych.
 *
 */

class AssignmentDeleter extends RemoteTask {
	
	/**
	 * Przyjmuje dane o asortymentach przydzielonych do kasy i ich kluczu glownym.
	 * 
	 * @param assignments
	 *            Przyjmuje dane o asortymentach przydzielonych do kasy i ich
	 *            kluczu glownym.
	 * @param latch
	 *            Obiekt pozwalajacy na synchroniczne uruchomienie taska.
	 */
	AssignmentDeleter(CashDeskService service, final ProductAssignment[] assignments, final WaitableLatch latch) {
		super(service);
		this.assignments = assignments;
		this.latch = latch;
	}

	@Override
	public void run() {
		try {
			// Deletions run one by one. The first ServiceException stops the loop, and assignments
			// deleted before it stay deleted. An empty array deletes nothing.
			for (ProductAssignment assignment : assignments) {
				service.dataSource.deleteAssignment(assignment.getPosId(), assignment.getProductId());
			}
		} catch (ServiceException e) {
			error = new PosServiceException(e.getMessage(), e);
		} finally {
			// Released in finally so the waiting caller wakes after a failure too.
			latch.release();
		}
	}

	final WaitableLatch latch;
	final ProductAssignment[] assignments;
}
