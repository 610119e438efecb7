/*
 * Presents the DocumentLine at a given position through the TaxedLine interface. Most values come
 * straight from the line or its product, while the allocated value and the selection state come
 * from the owning TaxedLineBuilder's allocatedValues array and items list. Product lookup failures
 * become LineDataException in the name, tax rate and unit getters. getProduct and getBarcode
 * instead print the failure and return null or an empty string.
 */
package unnamed;

class TaxedLineView implements TaxedLine {
	private DocumentLine line;
	private int index;

	final TaxedLineBuilder owner;

	TaxedLineView(TaxedLineBuilder taxedBuilder, DocumentLine line,
			int index) {
		this.owner = taxedBuilder;
		this.line = line;
		this.index = index;
	}

	@Override
	public Points getUnitPrice() {
		// The result is the line quantity, not its price. On incoming lines a negative quantity is
		// negated, so -2 gives 2, while other lines return it with its sign.
		if (this.line.isIncoming()) {
			if (this.line.getQuantity().isNegative())
				return this.line.getQuantity().negate();
			else
				return this.line.getQuantity();
		}
		return this.line.getQuantity();
	}

	@Override
	public Points getGrossValue() {
		return this.line.getPrice();
	}

	@Override
	public ProductId getTaxRate() throws LineDataException {
		try {
			return this.line.getProduct().getProductId();
		} catch (ProductException e) {
			// Only the message and the cause of the product failure carry over into the new
			// exception.
			throw new LineDataException(e.getMessage(), e.getCause());
		}
	}

	@Override
	public String getName() throws LineDataException {
		try {
			return this.line.getProduct().getName();
		} catch (ProductException e) {
			throw new LineDataException(e.getMessage(), e.getCause());
		}
	}

	@Override
	public Points getAllocatedValue() {
		// Needs the builder's allocatedValues array to have an entry at this view's index.
		return this.owner.allocatedValues[this.index];
	}

	@Override
	public Unit getUnit() throws LineDataException {
		try {
			return this.line.getProduct().getUnit();
		} catch (ProductException e) {
			throw new LineDataException(e.getMessage(), e.getCause());
		}
	}

	@Override
	public Points getNetValue() {
		return this.line.getGrossAmount();
	}

	@Override
	public boolean isSelected() {
		boolean result = false;
		// Scans every item without stopping early and reports true if any item shares this view's
		// index. An item whose index lookup throws is printed and counts as no match.
		for (int i = 0; i < this.owner.items.size(); ++i) {
			try {
				if (this.owner.items.get(i).getIndex() == this.index) {
					result = true;
				}
			} catch (LineDataException e) {
				e.printStackTrace();
			}

		}
		return result;
	}

	@Override
	public DiscountType getDiscountType() {
		return this.line.getDiscountType();
	}

	@Override
	public Product getProduct() {
		try {
			return this.line.getProduct();
		} catch (ProductException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String getBarcode() {
		try {
			return this.line.getProduct().getBarcode();
		} catch (ProductException e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public Points getTotal() {
		return this.line.getTotal();
	}
}
