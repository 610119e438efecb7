/*
 * Fetches discount rule records for a kind, product list, query context and date range on a worker
 * thread. Each record is converted into a DiscountRule, and the list or an error goes to the
 * waiting caller through shared fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import pl.com.insoft.pos72db.DiscountQueryContext;

class DiscountRulesTask implements Runnable 
{
	final PointsServiceImpl owner;	
	ServiceException error = null;
	List<DiscountRule> discountRules = null;

	private TaskDone done = null;

	private int kind;
	private ProductInfo[] products;
	private DateTime startDate = null;
	private DateTime endDate = null;
	private DiscountQueryContext context;
	
	DiscountRulesTask(PointsServiceImpl owner, int kind, ProductInfo[] products, DiscountQueryContext context, DateTime startDate, DateTime endDate, TaskDone done) {
		super();
		this.owner = owner;

		this.kind = kind;
		this.products = products;
		this.context = context;
		this.startDate = startDate;
		this.endDate = endDate;
		
		this.done = done;
	}
	
	@Override
	public void run() {
		try {
			RuleRecord[]  records = owner.server.getDiscountRules(kind, products, context, startDate, endDate);
			// The list is created only after the server returns, so a server failure leaves
			// discountRules null. A RuleParseException from any record is wrapped and set as
			// error, and the caller then acts on error rather than on the part-built list.
			discountRules = new ArrayList<DiscountRule>();
			for(int i=0; i<records.length; i++) 
				discountRules.add(new DiscountRule(records[i]));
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
