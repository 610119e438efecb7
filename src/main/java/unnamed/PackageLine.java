/*
 * Holds one package table row: product key, name, price, and separate in and out quantities and
 * amounts that PackageAggregator sums per key.
 */
package unnamed;

class PackageLine {
	ProductId key;

	String name;

	Points inQuantity;

	Points outQuantity;

	Points price;

	Points inAmount;

	Points outAmount;

	final TemplateDataSource owner;

	PackageLine(TemplateDataSource tds) {
		this.owner = tds;
		// Each field starts empty or zero, so a line that sets only one side still adds zeros to
		// the other.
		this.key = ProductIds.empty();
		this.name = "";
		this.inQuantity = PointsUtil.ZERO;
		this.outQuantity = PointsUtil.ZERO;
		this.price = PointsUtil.ZERO;
		this.inAmount = PointsUtil.ZERO;
		this.outAmount = PointsUtil.ZERO;
	}
}
