/*
 * Reads the rules for new cards on a worker thread and wraps each returned record in a
 * NewCardRuleImpl bound to the owner.
 */
package unnamed;

class NewCardRulesTask implements Runnable 
{
	final PointsServiceImpl owner;	
	ServiceException error = null;
	NewCardRule[]	rules = null;
	private TaskDone done = null;

	NewCardRulesTask(PointsServiceImpl owner, TaskDone done) {
		super();
		this.owner = owner;
		
		this.done = done;
	}
	
	@Override
	public void run() {
		try {
			RuleRecord[] records = owner.server.getNewCardRules();
			// A null answer from the server leaves rules null, and the caller receives that null.
			if (records !=null) {
				rules = new NewCardRule[records.length];
				for(int i=0; i<records.length; i++) {
					rules[i] = new NewCardRuleImpl(owner,records[i]);
				}
			}
		} catch(RuntimeException e) {
			error = new ServiceException(e.getMessage(),e);
		} catch(ServiceException e) {
			error = e;
		} finally {
			done.signal();
		}
	}
}
