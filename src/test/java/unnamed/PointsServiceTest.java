/*
 * Exercises PointsService by filling the LoyaltyServerStandIn collections that the backend exposes
 * (cards, purchases, point, new-card and discount rules, fleet codes, images) and then checking
 * what the service returns. Each test gets a fresh backend from start and a stop that closes it.
 * The backend uses an in-memory H2 database with CardNoFormat on. Before every test, card "1001"
 * is seeded with 120.5 points, card type 3, account 7 and rule 3, and several checks depend on
 * those values.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PointsServiceTest {
	Backend backend;
	LoyaltyServerStandIn server;
	PointsService points;

	@BeforeEach
	void start() throws Exception {
		Properties p = new Properties();
		p.setProperty("DatabaseUrl", "jdbc:h2:mem:points");
		p.setProperty("CardNoFormat", "true");
		backend = Backend.start(new Settings(p));
		server = backend.pointsServer;
		points = backend.points;
		// The points, card type, account match and rule lookups in the tests all read this one
		// record.
		server.cards.put("1001", new Request().put("CardNo", "1001").put("Points", new BigDecimal("120.5"))
				.put("CardType", 3).put("Account", 7).put("RuleId", 3));
	}

	@AfterEach
	void stop() {
		backend.close();
	}

	/**
	 * Both name and type are the given string, and the type decides which rule class the service
	 * builds.
	 */
	static Request rule(long id, String type) {
		return new Request().put("RuleId", id).put("RuleName", type).put("RuleType", type);
	}

	@Test
	void cardPointsTypeAndDiscount() throws Exception {
		assertEquals(new BigDecimal("120.5"), points.getCardPoints("1001").getValue());
		// An unknown card gives PointsUtil.ZERO rather than null or an exception.
		assertEquals(PointsUtil.ZERO, points.getCardPoints("999"));
		assertEquals(3, points.getCardType("1001"));
		assertNull(points.getCardType("999"));
		assertEquals(3, points.getCardTypeForAccount("1001", 7));
		// Account 8 differs from the seeded account 7, so no type is found.
		assertNull(points.getCardTypeForAccount("1001", 8));
		assertEquals(0, points.getDiscountCount(true, new DiscountContext()));
		points.saveCardDiscount("1001", PointsUtil.of(5));
		assertEquals(1, points.getDiscountCount(true, new DiscountContext()));
		// Saving a discount for an unknown card fails, unlike the lookups above that fall back to
		// zero or null.
		assertThrows(ServiceException.class, () -> points.saveCardDiscount("999", PointsUtil.of(5)));
	}

	@Test
	void purchasesGoThroughFormattedCardNumber() throws Exception {
		server.purchases.add(new Request().put("CardNo", "1001").put("Account", 7).put("Items", new RecordList()));
		server.purchases.add(new Request().put("CardNo", "1001").put("Account", 8));
		// "10-01" here and "10 01" below both reach card 1001, so with CardNoFormat on the
		// separators do not stop the match. Both purchases count here whatever their account.
		assertEquals(2, points.getPurchases("10-01").length);
		PurchaseRecord[] forAccount = points.getPurchasesForAccount("10 01", 7);
		assertEquals(1, forAccount.length);
		// Only the account-7 purchase is left, and the test expects its record to no longer carry
		// the Items field it was seeded with.
		assertFalse(((PurchaseRecordImpl) forAccount[0]).record.hasField("Items"));
		assertEquals(0, points.getPurchases("555").length);
		TransactionHistory history = points.getTransactionHistory("1001");
		// Two purchases for 1001 give exactly two rows before next returns false.
		assertTrue(history.next());
		assertTrue(history.next());
		assertFalse(history.next());
		// A card with no purchases makes the history call throw, while getPurchases above returns
		// an empty array.
		assertThrows(ServiceException.class, () -> points.getTransactionHistory("555"));
	}

	@Test
	void ruleRecordsBecomeTheirRuleClasses() throws Exception {
		// "productmix" is lower case yet still becomes ProductMixRule below, so the type match
		// ignores case.
		String[] types = { "ProportionalValue", "productmix", "NoPoints", "Package", "PresentIssue" };
		for (int i = 0; i < types.length; i++) {
			server.pointRules.add(rule(i + 1, types[i]));
		}
		server.pointRules.add(rule(6, "ProductGroup").put("PointsNumber", 10).put("StartDate", new Date(0))
				.put("ProductGroup", new RecordList(java.util.List.of(new Request().put("ProductId", 44).put("Quantity", 2)))));
		// Rules come back in the order they were added, which lets the loop compare by index.
		PointRule[] rules = points.getPointRules(true);
		Class<?>[] expected = { ProportionalValueRule.class, ProductMixRule.class, NoPointsRule.class, PackageRule.class,
				PresentIssueRule.class, ProductGroupRule.class };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], rules[i].getClass());
		}
		ProductGroupRuleType group = (ProductGroupRuleType) rules[5];
		assertTrue(group.hasStartDate());
		assertFalse(group.hasEndDate());
		assertEquals(new ProductId(44), group.getProductGroups()[0].getProductId());
		assertEquals(new BigDecimal("2"), group.getProductGroups()[0].getQuantity().getValue());

		// Card 1001 carries RuleId 3, which is the third added rule, "NoPoints".
		assertEquals(NoPointsRule.class, points.getRuleForCard("1001", new WaiterImpl()).getClass());
		// Index 3 holds the rule with id 4 ("Package"). Giving it Account 7 makes product id 7
		// resolve to rule 4 and leaves 8 unmatched.
		server.pointRules.get(3).put("Account", 7);
		assertEquals(new ProductId(4), points.getRule(new ProductId(7)).getRuleId());
		assertNull(points.getRule(new ProductId(8)));

		server.pointRules.add(rule(9, "Lottery"));
		// A single unknown type fails the whole list, and the message names that type.
		ServiceException e = assertThrows(ServiceException.class, () -> points.getPointRules(false));
		assertTrue(e.getMessage().contains("Lottery"));
	}

	@Test
	void newCardAndDiscountRules() throws Exception {
		server.newCardRules.add(new Request().put("RuleId", 1));
		assertEquals(1, points.getNewCardRules().length);
		server.discountRules.add(new Request().put("Kind", 1).put("Discount", 5).put("EndDate", new Date(1000)));
		server.discountRules.add(new Request().put("Kind", 1).put("Discount", 10));
		server.discountRules.add(new Request().put("Kind", 2).put("Discount", 15));
		DateTime now = DateTimes.now();
		// Only one rule counts: the other kind-1 rule ended at epoch millisecond 1000, and the
		// third rule is kind 2.
		assertEquals(1, points.getDiscountRules(1, new ProductInfo[0], null, now, now).size());
		// With false, the count covers all three stored rules, the expired one and other kinds
		// included.
		assertEquals(3, points.getDiscountCount(false, null));
		server.discountRules.add(new Request().put("Kind", 1));
		// Adding a kind-1 rule with no Discount value empties the whole result, not just that
		// entry.
		assertTrue(points.getDiscountRules(1, new ProductInfo[0], null, now, now).isEmpty());
	}

	@Test
	void defaultProductFleetCodeAndImages() throws Exception {
		server.defaultProduct = new ProductId(12);
		assertEquals(new ProductId(12), points.getDefaultProduct());
		// Fleet codes are keyed as product id, a slash, then card number.
		server.fleetCodes.put("12/1001", "FLOTA-A");
		assertEquals("FLOTA-A", points.getFleetCode(new ProductId(12), "1001"));
		assertThrows(ServiceException.class, () -> points.getFleetCode(new ProductId(12), "555"));
		server.images.add(new ImageRecord("logo", 7, new byte[] { 1 }));
		server.images.add(new ImageRecord("logo", 8, new byte[] { 2 }));
		// Images are filtered by name and account together, so only the account-7 logo matches.
		assertEquals(1, points.getImages(7, "logo").size());
		assertTrue(points.getImages(7, "tlo").isEmpty());
	}
}
