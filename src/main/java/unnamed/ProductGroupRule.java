/*
 * Builds a product-group points rule from a rule record: a fixed id, name and points value,
 * optional start and end dates, a list of product quantities and a flag for calculating on the
 * account's mother. All values are read once in the constructor, and the getters only return them.
 */
package unnamed;

class ProductGroupRule implements ProductGroupRuleType {
	private ProductId ruleId;
	private String ruleName;
	private DateTime startDate = null;
	private DateTime endDate = null;
	private Points pointsNumber = PointsUtil.ZERO;
	private ProductGroupItem[] productGroups = null;
	private boolean calculateOnMother = false;

	public ProductGroupRule(RuleRecord recordRule) {
		ruleId = recordRule.getId("RuleId");
		ruleName = recordRule.getString("RuleName");

		// An absent date field leaves that date null; a record without EndDate gives hasEndDate()
		// false and getEndDate() null.
		if (recordRule.hasField("StartDate"))
			startDate = DateTimes.toDateTime(recordRule.getDate("StartDate"));
		if (recordRule.hasField("EndDate")) endDate = DateTimes.toDateTime(
			recordRule.getDate("EndDate"));

		pointsNumber = PointsUtil.toPoints(recordRule.getNumber("PointsNumber"));

		// Each nested record becomes a ProductQuantity in the same order; an empty list yields a
		// zero-length array.
		RecordList list = recordRule.getRecordList("ProductGroup");
		productGroups = new ProductGroupItem[list.size()];
		for (int i = 0; i < list.size(); i++) {
			RuleRecord recordGroup = (RuleRecord) list.get(i);
			productGroups[i] = new ProductQuantity(recordGroup);
		}
		
		// Without this field the flag stays false.
		if(recordRule.hasField("CalculatePointsOnAccountMother") )
		    calculateOnMother = recordRule.getBoolean("CalculatePointsOnAccountMother");
	}

	/**
	 * @return id reguly
	 */
	@Override
	public ProductId getRuleId() {
		return ruleId;
	}

	/**
	 * @return the data czasu zakonczenia
	 * 
	 */
	@Override
	public DateTime getEndDate() {
		return endDate;
	}

	/**
	 * @return the data czasu rozpoczecia
	 */
	@Override
	public DateTime getStartDate() {
		return startDate;
	}

	/**
	 * @return czy istnieje data zakonczenia
	 */
	@Override
	public boolean hasEndDate() {
		// The null test alone decides the answer; the same holds for hasStartDate.
		if (endDate != null) return true;
		else return false;
	}

	/**
	 * @return czy istnieje data start
	 */
	@Override
	public boolean hasStartDate() {
		if (startDate != null) return true;
		else return false;
	}

	/**
	 * @return the przyznawana ilość punktow
	 */
	@Override
	public Points getPointsNumber() {
		return pointsNumber;
	}

	/**
	 * @return the lista towarow dla grupy
	 */
	@Override
	public ProductGroupItem[] getProductGroups() {
		return productGroups;
	}

	@Override
	public boolean isCalculateOnMother() { return calculateOnMother; }
	
}
