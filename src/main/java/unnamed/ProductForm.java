package unnamed;

/** Formularz edycji towaru: rekord towaru, ktory po zapisie dostaje swoj identyfikator i zapisany rekord. */
public class ProductForm {
	private Request record;

	public ProductForm(Request record) {
		this.record = record;
	}

	public RuleRecord toRecord() throws RuleParseException {
		return record;
	}

	public void setProductId(ProductId productId) {
		record.put("ProductId", productId);
	}

	public ProductId getProductId() {
		return record.getId("ProductId");
	}

	public void setRecord(RuleRecord record) {
		this.record = (Request) record;
	}
}
