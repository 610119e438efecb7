/*
 * Reads an operator's settled shifts between from and to through the client's connection. The
 * shorter constructor passes a null filter, which the connection takes as no restriction to listed
 * shifts.
 */
package unnamed;

import java.util.List;

/**
 * Rozliczone zmiany operatora z okresu, opcjonalnie tylko zmiany z listy.
 */
class SettledShiftsTask extends ShiftTask<RecordList> {
	private final ProductId operatorId;
	private final DateTime from;
	private final DateTime to;
	/**
	 * Null unless it is given to the longer constructor.
	 */
	private final List<ProductId> filter;

	SettledShiftsTask(ShiftServiceClient client, WaitHandle handle, ProductId operatorId, DateTime from, DateTime to) {
		this(client, handle, operatorId, from, to, null);
	}

	SettledShiftsTask(ShiftServiceClient client, WaitHandle handle, ProductId operatorId, DateTime from, DateTime to,
			List<ProductId> filter) {
		super(client, handle);
		this.operatorId = operatorId;
		this.from = from;
		this.to = to;
		this.filter = filter;
	}

	@Override
	RecordList call() throws ServiceException {
		return client.connection.readSettledShifts(operatorId, from, to, filter);
	}
}
