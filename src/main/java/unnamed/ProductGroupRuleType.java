/*
 * Point rule with optional start and end dates, a points value and product group items.
 */
package unnamed;

public interface ProductGroupRuleType extends PointRule {
	DateTime getEndDate();

	DateTime getStartDate();

	boolean hasEndDate();

	boolean hasStartDate();

	Points getPointsNumber();

	ProductGroupItem[] getProductGroups();

	boolean isCalculateOnMother();
}
