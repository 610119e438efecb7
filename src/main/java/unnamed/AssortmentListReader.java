package unnamed;

import java.util.ArrayList;

/**
 * Zwraca liste asortymentow przydzielonych do pos.
 *
 */

class AssortmentListReader extends RemoteTask {

	/**
	 * Recordset przechowuje liste asortemntow przydzielonych do pos.
	 * 
	 * @param posId
	 *            Id
	 * @param result
	 *            Recordset przechowuje liste asortemntow przydzielonych do pos.
	 * @param latch
	 *            Obiekt pozwalajacy na synchroniczne uruchomienie taska.
	 */
	AssortmentListReader(CashDeskService service, final ProductId posId, final ArrayList result, final WaitableLatch latch) {
		super(service);
		this.posId = posId;
		this.result = result;
		this.latch = latch;
	}

	@Override
	public void run() {
		TransactionHistory list = null;
		try {
			// Records are converted as they are read. A RuleParseException leaves the assignments
			// added before it in the result list.
			list = service.dataSource.readAssignments(posId);
			while (list.next()) {
				result.add(PosConverter.toAssignment(list.getRecord()));
			}
		} catch (ServiceException e) {
			error = new PosServiceException(e.getMessage(), e);
		} catch (RuleParseException e) {
			error = new PosServiceException(e.getMessage(), e);
		} finally {
			// The history is null when readAssignments failed. Otherwise it is closed here, before
			// the latch wakes the caller.
			if (list != null) {
				list.close();
			}
			latch.release();
		}
	}

	final ProductId posId;
	final ArrayList result;
	final WaitableLatch latch;
}
