package unnamed;

/** Zapisuje blokade ilosci towaru, takze na skladnikach receptury. */
class WriteLockTask extends ProductStoreTask {
	private final ProductId productId;
	private final Points points;
	private final boolean includeComponents;
	boolean result;

	WriteLockTask(ProductStoreImpl owner, ProductId productId, Points points, boolean includeComponents, Waiter waiter) {
		super(owner, waiter);
		this.productId = productId;
		this.points = points;
		this.includeComponents = includeComponents;
	}

	@Override
	void execute() throws Exception {
		result = ProductQueries.lock(owner.database, productId, points, includeComponents);
	}
}
