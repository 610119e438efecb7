/*
 * Declares the raw calls to the loyalty points server, and every method declares ServiceException.
 * Rules and purchases come back as untyped RuleRecord values. PointRulesTask shows how they are
 * used: records from getPointRules become PointRule objects through PointsServiceImpl.createRule.
 */
package unnamed;

import java.util.ArrayList;

import pl.com.insoft.pos72db.DiscountQueryContext;

/**
 * Serwer punktow lojalnosciowych: karty, zakupy, rabaty i reguly naliczania punktow.
 */
interface PointsServer {
	Points getCardPoints(String cardNo) throws ServiceException;

	RuleRecord[] getPurchases(String cardNo) throws ServiceException;

	RuleRecord[] getPurchasesForAccount(String cardNo, Integer account, boolean withDetails) throws ServiceException;

	void saveCardDiscount(String cardNo, Points discount) throws ServiceException;

	RuleRecord[] getNewCardRules() throws ServiceException;

	RuleRecord[] getPointRules(boolean calculate) throws ServiceException;

	TransactionHistory getTransactionHistory(String cardNo) throws ServiceException;

	Integer getCardType(String cardNo) throws ServiceException;

	Integer getCardTypeForAccount(String cardNo, Integer account) throws ServiceException;

	int getDiscountCount(boolean byCard, DiscountContext ruleContext) throws ServiceException;

	RuleRecord[] getDiscountRules(int kind, ProductInfo[] products, DiscountQueryContext context, DateTime startDate, DateTime endDate) throws ServiceException;

	RuleRecord getRuleRecord(ProductId account) throws ServiceException;

	RuleRecord getRuleRecordForCard(String cardNo) throws ServiceException;

	ProductId getDefaultProduct() throws ServiceException;

	String getFleetCode(ProductId product, String cardNo) throws ServiceException;

	/**
	 * Parameters are imageName, then account, which is the reverse of PointsService.getImages.
	 */
	ArrayList<ImageRecord> getImages(String imageName, Integer account) throws ServiceException;
}
