/*
 * The typed counterpart of the points server. Rules come back as PointRule, NewCardRule,
 * DiscountRule or Rule objects, and purchases as PurchaseRecord. Only some methods declare
 * ServiceException. The card points, purchase, card type, discount, rule and image lookups declare
 * none.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import pl.com.insoft.pos72db.DiscountQueryContext;

/**
 * Punkty lojalnosciowe, karty klientow i rabaty z serwera punktow.
 */
public interface PointsService {
	Points getCardPoints(String cardNo);

	PurchaseRecord[] getPurchases(String cardNo);

	PurchaseRecord[] getPurchasesForAccount(String cardNo, Integer account);

	void saveCardDiscount(String cardNo, Points discount) throws ServiceException;

	NewCardRule[] getNewCardRules() throws ServiceException;

	PointRule[] getPointRules(boolean calculate) throws ServiceException;

	TransactionHistory getTransactionHistory(String cardNo) throws ServiceException;

	Integer getCardType(String cardNo);

	Integer getCardTypeForAccount(String cardNo, Integer account);

	int getDiscountCount(boolean byCard, DiscountContext ruleContext);

	List<DiscountRule> getDiscountRules(int kind, ProductInfo[] products, DiscountQueryContext context, DateTime startDate, DateTime endDate);

	Rule getRule(ProductId account);

	Rule getRuleForCard(String cardNo, TaskWaiter done);

	ProductId getDefaultProduct() throws ServiceException;

	String getFleetCode(ProductId productId, String cardNo) throws ServiceException;

	/**
	 * Takes account before imageName, the reverse of PointsServer.getImages.
	 */
	ArrayList<ImageRecord> getImages(Integer account, String imageName);
}
