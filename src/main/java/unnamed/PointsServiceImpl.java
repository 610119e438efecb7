/*
 * Client facade over a PointsServer. Nearly every call creates a waiter, starts a task on a new
 * thread that calls the server, blocks until the task signals, then rethrows the task's stored
 * error or returns its result. Failures are handled in two styles. Reads such as points,
 * purchases, counts, discount rules, card types and images log the failure and return a neutral
 * value (ZERO, an empty array or list, 0, or null). Saves and the rule, history and fleet-code
 * reads log and throw a ServiceException. getRule and getDefaultProduct call the server directly
 * on the caller's thread.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import pl.com.insoft.pos72db.DiscountQueryContext;

class PointsServiceImpl implements PointsService {

	/**
	 * Shared with every task, which reaches the server through owner.server.
	 */
	PointsServer server = null;
	RuleRepository settings = null;

	/**
	 * Returns the card number unchanged unless the format feature flag is on, in which case
	 * CardNoFormatter rewrites it. Only getPurchases and getPurchasesForAccount apply it before
	 * querying.
	 */
	public static String adjustCardNo(String cardNo) {
		String res = cardNo;
		if(FeatureFlags.isCardNoFormatEnabled())
			res = CardNoFormatter.format(res);
		
		return res;
	}
	
	PointsServiceImpl(PointsServer server, RuleRepository settings) {
		this.server = server;
		this.settings = settings;
	}

	/**
	 * Maps the record's RuleType to a rule class while ignoring case, so "productgroup" and
	 * "ProductGroup" both give a ProductGroupRule.
	 */
	static PointRule createRule(RuleRecord recordRule) throws RuleParseException
	{
		String sType = recordRule.getString("RuleType");
		if (sType.equalsIgnoreCase("ProportionalValue")) return new ProportionalValueRule(recordRule);
		if (sType.equalsIgnoreCase("ProductMix")) return new ProductMixRule(recordRule);
		if (sType.equalsIgnoreCase("ProductGroup")) return new ProductGroupRule(recordRule);
		if (sType.equalsIgnoreCase("NoPoints")) return new NoPointsRule(recordRule);
		if (sType.equalsIgnoreCase("Package")) return new PackageRule(recordRule);
		if (sType.equalsIgnoreCase("PresentIssue")) return new PresentIssueRule(recordRule);

		// Any other type ends here with a RuleParseException naming the type.
		throw new RuleParseException("Nie rozpoznany typ regu\u0142y: " + sType);
	}
		
	
	/*(non-Javadoc)
	 * @see unnamed.PointsService#getCardPoints(java.lang.String)
	 */
	@Override
	public Points getCardPoints(String cardNo) {
		try {
			// The waiter is passed to the task as its TaskDone, and the task signals it in a
			// finally block, so await returns on success and on failure alike.
			TaskWaiter done = AppContext.newTaskWaiter();
			CardPointsTask	task = new CardPointsTask(this,done,cardNo);
			new Thread(task).start();
			done.await();
			// A stored error is rethrown so that the catch below handles task failures and
			// timeouts the same way.
			if (task.error != null) throw task.error;
			return task.points;
		} catch(ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE,"B\u0142\u0105d podczas odczytu punkt\u00f3w dla kontrahenta[cardNo=" + cardNo + "] zwracam ZERO",e);
			// Callers cannot tell a failed read from a card with zero points.
			return PointsUtil.ZERO;
		} catch(TaskTimeoutException e) {
			AppContext.getLogger().log(Level.SEVERE,"B\u0142\u0105d podczas odczytu punkt\u00f3w dla kontrahenta[cardNo=" + cardNo + "] zwracam ZERO",e);
			return PointsUtil.ZERO;
		}
	}

	/*(non-Javadoc)
	 * @see unnamed.PointsService#getPurchases(java.lang.String)
	 */
	@Override
	public PurchaseRecord[] getPurchases(String cardNo) {
		try {
			// The adjusted number is sent to the server, while the log messages show the number as
			// given.
			String adjustedCardNo = adjustCardNo(cardNo);
			
			TaskWaiter done = AppContext.newTaskWaiter();
			PurchaseRecordsTask task = new PurchaseRecordsTask(this,done,adjustedCardNo);
			new Thread(task).start();
			done.await();
			if (task.error != null) throw task.error;
			return task.result;
		} catch(ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE,"B\u0142\u0105d podczas odczytu punkt\u00f3w dla kontrahenta [cardNo="+ cardNo + "] zwracam []",e);
			// Failure yields an empty array.
			return new PurchaseRecord[0];
		} catch(TaskTimeoutException e) {
			AppContext.getLogger().log(Level.SEVERE,"B\u0142\u0105d podczas odczytu punkt\u00f3w dla kontrahenta [cardNo="+ cardNo + "] zwracam []",e);
			return new PurchaseRecord[0];
		}
	}
	
	@Override
	public PurchaseRecord[] getPurchasesForAccount(String cardNo, Integer account) {
		try {
			String adjustedCardNo = adjustCardNo(cardNo);
			
			TaskWaiter done = AppContext.newTaskWaiter();
			// This path always passes withDetails as false.
			PurchaseRecordsTask task = new PurchaseRecordsTask(this,done,adjustedCardNo,account,false);
			new Thread(task).start();
			done.await();
			if (task.error != null) throw task.error;
			return task.result;
		} catch(ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE,"B\u0142\u0105d podczas odczytu punkt\u00f3w dla kontrahenta [cardNo="+ cardNo + ", konto="+ account +"] zwracam []",e);
			return new PurchaseRecord[0];
		} catch(TaskTimeoutException e) {
			AppContext.getLogger().log(Level.SEVERE,"B\u0142\u0105d podczas odczytu punkt\u00f3w dla kontrahenta [cardNo="+ cardNo + ", konto="+ account +"] zwracam []",e);
			return new PurchaseRecord[0];
		}
	}

	/*(non-Javadoc)
	 * @see unnamed.PointsService#saveCardDiscount(java.lang.String, unnamed.Points)
	 */
	@Override
	public void saveCardDiscount(String cardNo, Points discount) throws ServiceException {
		// Save failures are logged and reach the caller, like failures of the rule reads.
		try {
			TaskWaiter done = AppContext.newTaskWaiter();
			SaveDiscountTask task = new SaveDiscountTask(this,done,cardNo,discount);
			new Thread(task).start();
			done.await();
			// There is no result to return; success simply means no error was stored.
			if (task.error != null) throw task.error;
		} catch(ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE,"B\u0142\u0105d podczas zapisu rabatu dla kontrahenta [cardNo="+ cardNo + "] zwracam []",e);
			throw e;
		} catch(TaskTimeoutException e) {
			AppContext.getLogger().log(Level.SEVERE,"B\u0142\u0105d podczas zapisu rabatu dla kontrahenta [cardNo="+ cardNo + "] zwracam []",e);
			// The timeout becomes a ServiceException carrying only its message, so callers see one
			// exception type; every throwing read below uses the same conversion.
			throw new ServiceException(e.getMessage());
		}
	}

	/*(non-Javadoc)
	 * @see unnamed.PointsService#getNewCardRules()
	 */
	@Override
	public NewCardRule[] getNewCardRules() throws ServiceException {
		try {
			TaskWaiter done = AppContext.newTaskWaiter();
			NewCardRulesTask task = new NewCardRulesTask(this,done);
			new Thread(task).start();
			done.await();
			if (task.error != null) throw task.error;
			// This may be null when the server returned no records.
			return task.rules;
		} catch(ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE,"B\u0142\u0105d odczytu regu\u0142y dla nowego kontrahenta",e);
			throw e;
		} catch(TaskTimeoutException e) {
			AppContext.getLogger().log(Level.SEVERE,"B\u0142\u0105d odczytu regu\u0142y dla nowego kontrahenta",e);
			throw new ServiceException(e.getMessage());
		}
		
	}
	
	@Override
	public PointRule[] getPointRules(boolean calculate) throws ServiceException {
		try {
			TaskWaiter done = AppContext.newTaskWaiter();
			PointRulesTask task = new PointRulesTask(this, done, calculate);
			new Thread(task).start();
			done.await();
			if (task.error != null) throw task.error;
			return task.result;
		} catch(ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE,"B\u0142\u0105d odczytu regu\u0142y dla obliczania punkt\u00f3w",e);
			throw e;
		} catch(TaskTimeoutException e) {
			AppContext.getLogger().log(Level.SEVERE,"B\u0142\u0105d odczytu regu\u0142y dla obliczania punkt\u00f3w",e);
			throw new ServiceException(e.getMessage());
		}
		
	}

	/*(non-Javadoc)
	 * @see unnamed.PointsService#getTransactionHistory(java.lang.String)
	 */
	@Override
	public TransactionHistory getTransactionHistory(String cardNo) throws ServiceException {
		try {
			TaskWaiter done = AppContext.newTaskWaiter();
			TransactionHistoryTask task = new TransactionHistoryTask(this,done,cardNo);
			new Thread(task).start();
			done.await();
			if (task.error != null) throw task.error;
			return task.history;
		} catch(ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE,"B\u0142\u0105d odczytu historii transakcji",e);
			throw e;
		} catch(TaskTimeoutException e) {
			AppContext.getLogger().log(Level.SEVERE,"B\u0142\u0105d odczytu historii trasakcji",e);
			throw new ServiceException(e.getMessage());
		}
	}

	@Override
	public Integer getCardType(String cardNo) {
		try {
			TaskWaiter done = AppContext.newTaskWaiter();
			CardTypeTask task = new CardTypeTask(this,done,cardNo);
			new Thread(task).start();
			done.await();
			// The broad catch below takes this error along with timeouts, so every failure is
			// logged and returns null.
			if (task.error != null) throw task.error;
			return task.result;
		} catch(Exception e) {
			AppContext.getLogger().log(Level.SEVERE,"B\u0142\u0105d podczas odczytu typu karty dla [cardNo="+ cardNo + "] zwracam []",e);
			return null;
		}
	}

	/**
	 * Same pattern as getCardType, with the account passed through; failures yield null.
	 */
	@Override
	public Integer getCardTypeForAccount(String cardNo, Integer account) {
		try {
			TaskWaiter done = AppContext.newTaskWaiter();
			CardTypeForAccountTask task = new CardTypeForAccountTask(this,done,cardNo,account);
			new Thread(task).start();
			done.await();
			if (task.error != null) throw task.error;
			return task.result;
		} catch(Exception e) {
			AppContext.getLogger().log(Level.SEVERE,"B\u0142\u0105d podczas odczytu typu karty dla [cardNo="+ cardNo + "] zwracam []",e);
			return null;
		}
	
	}
	
	@Override
	public int getDiscountCount(boolean byCard, DiscountContext ruleContext) {
		try {
			TaskWaiter done = AppContext.newTaskWaiter();
			DiscountCountTask task = new DiscountCountTask(this,done,byCard, ruleContext);
			new Thread(task).start();
			done.await();
			if (task.error != null) throw task.error;
			return task.count;
		} catch(ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE,"B\u0142\u0105d podczas odczytu regu\u0142 rabatowych "+" zwracam []",e);
			// A 0 on failure cannot be told apart from having no matching rules.
			return 0;
		} catch(TaskTimeoutException e) {
			AppContext.getLogger().log(Level.SEVERE,"B\u0142\u0105d podczas odczytu regu\u0142 rabatowych "+" zwracam []",e);
			return 0;
		}
	}

	/**
	 * Parameters pass unchanged to DiscountRulesTask, whose constructor takes the waiter last,
	 * unlike the other tasks.
	 */
	@Override
	public List<DiscountRule> getDiscountRules(int kind, ProductInfo[] products, DiscountQueryContext context, DateTime startDate, DateTime endDate) {

		try {
			TaskWaiter done = AppContext.newTaskWaiter();
			DiscountRulesTask task = new DiscountRulesTask(this,kind,products,context,startDate,endDate,done);
			new Thread(task).start();
			done.await();
			if (task.error != null) throw task.error;
			return task.discountRules;
		} catch(ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE,"B\u0142\u0105d podczas odczytu regu\u0142 rabatowych"+" zwracam pust\u0105 liste",e);
			// Each failure returns a new empty ArrayList.
			return new ArrayList<DiscountRule>();
		} catch(TaskTimeoutException e) {
			AppContext.getLogger().log(Level.SEVERE,"B\u0142\u0105d podczas odczytu regu\u0142 rabatowych"+" zwracam pust\u0105 liste",e);
			return new ArrayList<DiscountRule>();
		}

		
	}
	
	@Override
	public Rule getRule(ProductId account)
	{
		try {

			// Reads synchronously on the caller's thread; no waiter or task is involved.
			RuleRecord recordRule = server.getRuleRecord(account);
			// A missing record gives null without logging, while read and parse failures also give
			// null but are logged.
			if (recordRule == null) return null;
	
			// RuleFactory.create, not createRule above, builds the rule, so its parse failures
			// arrive as a RuleParseException.
			return RuleFactory.create(recordRule);
			
		} catch(ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE,"B\u0142\u0105d podczas odczytu regu\u0142y ",e);
			return null;
		} catch (RuleParseException e) {
			AppContext.getLogger().log(Level.SEVERE,"B\u0142\u0105d podczas odczytu regu\u0142y ",e);
			return null;
		}
		
	}
	
	/**
	 * Unlike the other calls, the caller supplies the waiter, which is handed to RuleTask as its
	 * TaskDone and then awaited here.
	 */
	@Override
	public Rule getRuleForCard(String cardNo, TaskWaiter done)
	{
		try {
			RuleTask ruleTask = new RuleTask(this,cardNo, done);
			new Thread(ruleTask).start();
			done.await();
			if (ruleTask.error != null) throw ruleTask.error;
			// This is null both when the card has no rule record and when a failure was logged.
			return ruleTask.rule;
		} catch(ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE,"B\u0142\u0105d podczas odczytu regu\u0142y ",e);
			return null;
		} catch(TaskTimeoutException e) {
			AppContext.getLogger().log(Level.SEVERE,"B\u0142\u0105d podczas odczytu regu\u0142y ",e);
			return null;
		}
		
	}

	/*(non-Javadoc)
	 * @see unnamed.PointsService#getDefaultProduct()
	 */
	@Override
	public ProductId getDefaultProduct() throws ServiceException {
		// Direct server call; its ServiceException reaches the caller without logging.
		return server.getDefaultProduct();
	}

	/*(non-Javadoc)
	 * @see unnamed.PointsService#getFleetCode(unnamed.ProductId, java.lang.String)
	 */
	@Override
	public String getFleetCode(ProductId productId, String cardNo) throws ServiceException {
		try {
			TaskWaiter done = AppContext.newTaskWaiter();
			FleetCodeTask task = new FleetCodeTask(this,done,productId,cardNo);
			new Thread(task).start();
			done.await();
			if (task.error != null) throw task.error;
			return task.fleetCode;
		} catch(ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE,"B\u0142\u0105d odczytu kodu flotowego dla towaru o id = " + productId.toString(),e);
			throw e;
		} catch(TaskTimeoutException e) {
			AppContext.getLogger().log(Level.SEVERE,"B\u0142\u0105d odczytu kodu flotowego dla towaru o id = " + productId.toString(),e);
			throw new ServiceException(e.getMessage());
		}
	}

	@Override
	public ArrayList<ImageRecord> getImages(Integer account, String imageName) {
		try {
			TaskWaiter done = AppContext.newTaskWaiter();
			// ImageTask takes the account before the image name, matching this method's parameter
			// order.
			ImageTask task = new ImageTask(this,done,account,imageName);
			new Thread(task).start();
			done.await();
			if (task.error != null) throw task.error;
			return task.images;
		} catch(ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE,"B\u0142\u0105d podczas odczytu obrazka o nazwie[" + imageName + "]" ,e);
		} catch(TaskTimeoutException e) {
			AppContext.getLogger().log(Level.SEVERE,"B\u0142\u0105d podczas odczytu obrazka o nazwie[" + imageName + "]" ,e);
		}
		// Reached only after a logged failure, since success returns inside the try.
		return new ArrayList<ImageRecord>();
	}
}
