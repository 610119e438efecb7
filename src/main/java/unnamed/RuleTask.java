/*
 * Reads the rule record linked to a card on a worker thread and turns it into a Rule through
 * RuleFactory.
 */
package unnamed;

class RuleTask implements Runnable 
{
	final PointsServiceImpl owner;	
	ServiceException error = null;
	Rule	rule = null;
	private TaskDone done = null;
	private String cardNo = null;
	
	RuleTask(PointsServiceImpl owner, String cardNo, TaskDone done) { 
		super();
		this.owner = owner;
		
		this.cardNo = cardNo;
		this.done = done;
	}
	
	@Override
	public void run() {
		try {
			RuleRecord ruleRecord = owner.server.getRuleRecordForCard(cardNo);
			// With no record, both rule and error stay null, so the caller gets null without a
			// logged error.
			if (ruleRecord != null) {
				rule = RuleFactory.create(ruleRecord);
			}
		} catch(ServiceException e) {
			error = e;
		} catch(RuntimeException e) {
			error = new ServiceException(e.getMessage(),e);
		} catch (RuleParseException e) {
			error = new ServiceException(e.getMessage(),e);
		} finally {
			done.signal();
		}
	}

}
