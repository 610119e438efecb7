package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import pl.com.insoft.pos72db.DiscountQueryContext;

/**
 * Stand-in for the loyalty-points server (PointsServer), which cannot be had here. It keeps cards,
 * purchases, rules, discount rules, fleet codes and images in memory and answers every call from
 * what it holds and what it was sent. Cards are records with CardNo, Points, CardType, Account,
 * Discount and RuleId; purchases carry CardNo and Account; rules carry RuleId, RuleType and
 * optionally Account, StartDate and EndDate; discount rules carry Kind, StartDate and EndDate.
 */
class LoyaltyServerStandIn implements PointsServer, RuleRepository {
	final Map<String, Request> cards = new ConcurrentHashMap<>();
	final List<Request> purchases = new CopyOnWriteArrayList<>();
	final List<Request> pointRules = new CopyOnWriteArrayList<>();
	final List<Request> newCardRules = new CopyOnWriteArrayList<>();
	final List<Request> discountRules = new CopyOnWriteArrayList<>();
	final Map<String, String> fleetCodes = new ConcurrentHashMap<>();
	final List<ImageRecord> images = new CopyOnWriteArrayList<>();
	volatile ProductId defaultProduct;

	private Request card(String cardNo) throws ServiceException {
		Request card = cards.get(cardNo);
		if (card == null) {
			throw new ServiceException("Nie ma karty " + cardNo);
		}
		return card;
	}

	private RuleRecord[] purchases(String cardNo, Integer account, boolean withDetails) throws ServiceException {
		card(cardNo);
		List<RuleRecord> result = new ArrayList<>();
		for (Request purchase : purchases) {
			if (cardNo.equals(purchase.getString("CardNo"))
					&& (account == null || account.toString().equals(purchase.getString("Account")))) {
				Request copy = new Request();
				purchase.getFields().forEach(copy::put);
				if (!withDetails) {
					copy.getFields().remove("Items");
				}
				result.add(copy);
			}
		}
		return result.toArray(new RuleRecord[0]);
	}

	private static boolean inPeriod(RuleRecord rule, Date start, Date end) {
		return (!rule.hasField("StartDate") || end == null || !rule.getDate("StartDate").after(end))
				&& (!rule.hasField("EndDate") || start == null || !rule.getDate("EndDate").before(start));
	}

	@Override
	public Points getCardPoints(String cardNo) throws ServiceException {
		return PointsUtil.toPoints(card(cardNo).getNumber("Points"));
	}

	@Override
	public RuleRecord[] getPurchases(String cardNo) throws ServiceException {
		return purchases(cardNo, null, true);
	}

	@Override
	public RuleRecord[] getPurchasesForAccount(String cardNo, Integer account, boolean withDetails) throws ServiceException {
		return purchases(cardNo, account, withDetails);
	}

	@Override
	public void saveCardDiscount(String cardNo, Points discount) throws ServiceException {
		card(cardNo).put("Discount", discount.getValue());
	}

	@Override
	public RuleRecord[] getNewCardRules() {
		return newCardRules.toArray(new RuleRecord[0]);
	}

	@Override
	public RuleRecord[] getPointRules(boolean calculate) {
		Date now = new Date();
		return pointRules.stream().filter(r -> !calculate || inPeriod(r, now, now)).toArray(RuleRecord[]::new);
	}

	@Override
	public TransactionHistory getTransactionHistory(String cardNo) throws ServiceException {
		return new TransactionHistory(List.of(purchases(cardNo, null, true)));
	}

	@Override
	public Integer getCardType(String cardNo) throws ServiceException {
		return card(cardNo).getNumber("CardType").intValue();
	}

	@Override
	public Integer getCardTypeForAccount(String cardNo, Integer account) throws ServiceException {
		Request card = card(cardNo);
		return String.valueOf(account).equals(card.getString("Account")) ? card.getNumber("CardType").intValue() : null;
	}

	@Override
	public int getDiscountCount(boolean byCard, DiscountContext ruleContext) {
		if (!byCard) {
			return discountRules.size();
		}
		return (int) cards.values().stream().filter(c -> c.hasField("Discount") && c.getNumber("Discount").signum() != 0).count();
	}

	@Override
	public RuleRecord[] getDiscountRules(int kind, ProductInfo[] products, DiscountQueryContext context, DateTime startDate,
			DateTime endDate) {
		Date start = startDate == null ? null : startDate.toDate();
		Date end = endDate == null ? null : endDate.toDate();
		return discountRules.stream().filter(r -> r.getNumber("Kind").intValue() == kind && inPeriod(r, start, end))
				.toArray(RuleRecord[]::new);
	}

	@Override
	public RuleRecord getRuleRecord(ProductId account) {
		return pointRules.stream().filter(r -> account.equals(r.getId("Account"))).findFirst().orElse(null);
	}

	@Override
	public RuleRecord getRuleRecordForCard(String cardNo) throws ServiceException {
		ProductId ruleId = card(cardNo).getId("RuleId");
		return pointRules.stream().filter(r -> r.getId("RuleId").equals(ruleId)).findFirst().orElse(null);
	}

	@Override
	public ProductId getDefaultProduct() {
		return defaultProduct;
	}

	@Override
	public String getFleetCode(ProductId product, String cardNo) throws ServiceException {
		card(cardNo);
		return fleetCodes.get(product + "/" + cardNo);
	}

	@Override
	public ArrayList<ImageRecord> getImages(String imageName, Integer account) {
		ArrayList<ImageRecord> result = new ArrayList<>();
		for (ImageRecord image : images) {
			if (image.name.equals(imageName) && (account == null || account.equals(image.account))) {
				result.add(image);
			}
		}
		return result;
	}
}
