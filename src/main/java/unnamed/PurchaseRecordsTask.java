/*
 * Fetches purchase records on a worker thread, either for a card alone or for a card and account,
 * and wraps each record in a PurchaseRecordImpl bound to the owner.
 */
package unnamed;

class PurchaseRecordsTask implements Runnable 
{
	final PointsServiceImpl owner;	
	ServiceException error = null;

	PurchaseRecord[] result = null; 
	
	private TaskDone done = null;
	private String cardNo;
	private Integer account;
	private boolean withDetails;
	
	/**
	 * Leaves account null, which makes run() use the card-only query.
	 */
	PurchaseRecordsTask(PointsServiceImpl owner, TaskDone done, String cardNo) {
		super();
		this.owner = owner;
		
		this.done = done;
		this.cardNo = cardNo;
	}
	
	PurchaseRecordsTask(PointsServiceImpl owner, TaskDone done, String cardNo, Integer account, boolean withDetails) {
		super();
		this.owner = owner;
		
		this.done = done;
		this.cardNo = cardNo;
		this.account = account;
		this.withDetails = withDetails;
	}
	
	@Override
	public void run() {
		try {
			RuleRecord[] records = null;
			// A non-null account selects the per-account query with withDetails; null selects
			// getPurchases(cardNo).
			if(account!=null)
				records = owner.server.getPurchasesForAccount(cardNo, account, withDetails);
			else
				records = owner.server.getPurchases(cardNo);

			// A null records array raises a NullPointerException here, which the RuntimeException
			// branch turns into error.
			result = new PurchaseRecord[records.length];
			for(int i=0; i<records.length; i++) {
				
				result[i] = new PurchaseRecordImpl(owner,records[i]);
				
			}
		} catch(ServiceException e) {
			error = e;
		} catch(RuntimeException e) {
			error = new ServiceException(e.getMessage(),e);
		} finally {
			done.signal();
		}
	}
}
