/*
 * Looks up the ids of products whose Article column equals the PLU code, using a parameterised
 * condition.
 */
package unnamed;

/** Szuka towarow artykulu (PLU). */
class ReadByArticleTask extends ProductStoreTask {
	private final Integer pluCode;
	ProductId[] result;

	ReadByArticleTask(ProductStoreImpl owner, Integer pluCode, Waiter waiter) {
		super(owner, waiter);
		this.pluCode = pluCode;
	}

	@Override
	void execute() throws Exception {
		result = ProductQueries.ids(owner.database, "Article = ?", pluCode);
	}
}
