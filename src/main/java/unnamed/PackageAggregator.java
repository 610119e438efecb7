/*
 * Collects package lines into a list with one entry per product key when lines arrive through
 * addLine, so TemplateDataSource prints one package row per product.
 */
package unnamed;

import java.util.ArrayList;

class PackageAggregator {
	ArrayList<PackageLine> lines;

	final TemplateDataSource owner;

	PackageAggregator(TemplateDataSource tds) {
		this.owner = tds;
		this.lines = new ArrayList<>();
	}

	void addLine(PackageLine addedLine) {
		boolean found = false;
		for (int i = 0; i < this.lines.size(); ++i) {
			try {
				// The first entry with an equal key takes the added line's four in and out
				// quantities and amounts while keeping its own name and price. For example,
				// in-quantities 2 and 3 give 5. With no match, the added line is appended
				// unchanged.
				if (this.lines.get(i).key.compareTo(addedLine.key) != 0) {
					continue;
				} else {
					found = true;
				}
				PackageLine line = this.lines.get(i);

				line.inQuantity = line.inQuantity
						.add(addedLine.inQuantity);
				line.outQuantity = line.outQuantity.add(addedLine.outQuantity);
				line.inAmount = line.inAmount.add(addedLine.inAmount);
				line.outAmount = line.outAmount.add(addedLine.outAmount);

				this.lines.set(i, line);
				break;
			} catch (RuleParseException e) {
				e.printStackTrace();
			}
		}
		if (!found) {
			this.lines.add(addedLine);
		}
	}
}
