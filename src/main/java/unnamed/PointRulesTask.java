/*
 * Fetches point rule records from the owner's server and converts each one with
 * PointsServiceImpl.createRule into result. Any failure is stored in error as a ServiceException.
 */
package unnamed;

/**
 * Worker for getPointRules; converts each server record into its rule class by RuleType.
 */
class PointRulesTask implements Runnable 
{
	final PointsServiceImpl owner;	
	/**
	 * Read these only after done is signalled. When error is set, result may be null or only
	 * partly filled.
	 */
	ServiceException error = null;
	PointRule[] result = null;

	private TaskDone done = null;
	private boolean calculate;
	
	PointRulesTask(PointsServiceImpl owner, TaskDone done, boolean calculate) {
		super();
		this.owner = owner;
		
		this.done = done;
		this.calculate = calculate;
	}
	
	@Override
	public void run() {
		try {
			RuleRecord[] records = owner.server.getPointRules(calculate);
			result = new PointRule[records.length];
			for(int i=0; i<records.length; i++)
				result[i] = PointsServiceImpl.createRule(records[i]);
		} catch(ServiceException e) {
			error = e;
		} catch(RuntimeException e) {
			error = new ServiceException(e.getMessage(),e);
		} catch (RuleParseException e) {
			error = new ServiceException(e.getMessage(),e);
		} finally {
			// The signal is sent in finally, so the waiting side is released on failure too.
			done.signal();
		}
	}
}
