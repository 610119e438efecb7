package unnamed;

/** Grupa asortymentu (tabela ProductGroup): nazwa i grupa nadrzedna. */
public class Product {
	private ProductId id;
	private String name;
	private ProductId parentId;

	public Product(ProductId id, String name, ProductId parentId) {
		this.id = id;
		this.name = name;
		this.parentId = parentId;
	}

	Product(RuleRecord record) {
		this(record.getId("Id"), record.getString("Name"), record.getId("ParentId"));
	}

	public ProductId getId() {
		return id;
	}

	public void setId(ProductId id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public ProductId getParentId() {
		return parentId;
	}

	public RuleRecord toRecord() throws RuleParseException {
		return new Request().put("Id", id).put("Name", name).put("ParentId", parentId);
	}
}
