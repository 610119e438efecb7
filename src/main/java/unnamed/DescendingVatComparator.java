/*
 * Orders VatTotal entries by reversing the natural comparison of their rates, so
 * TemplateDataSource can list its VAT table with the highest rate first.
 */
package unnamed;

import java.util.Comparator;

class DescendingVatComparator implements Comparator {
	final TemplateDataSource owner;

	DescendingVatComparator(TemplateDataSource tds) {
		this.owner = tds;
	}

	public int compareVatRates(VatTotal a, VatTotal b) {
		return -1 * a.getRate().compareTo(b.getRate());
	}

	@Override
	public int compare(Object o1, Object o2) {
		return this.compareVatRates((VatTotal) o1, (VatTotal) o2);
	}
}
