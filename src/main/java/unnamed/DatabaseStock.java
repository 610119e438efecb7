package unnamed;

/** Stany towarow liczone z partii w bazie lokalnej. */
class DatabaseStock implements Stock {
	private final DatabaseControl database;

	DatabaseStock(DatabaseControl database) {
		this.database = database;
	}

	@Override
	public Points getQuantity(ProductId productId) throws StockException {
		try {
			return database.readStock(productId);
		} catch (DatabaseException e) {
			throw new StockException(e.getMessage(), e);
		}
	}

	@Override
	public boolean hasQuantity(ProductId productId, Points quantity) throws StockException {
		return getQuantity(productId).compareTo(quantity) >= 0;
	}
}
