/*
 * Implements ProductDatabase over the local database's record store. Writes go through store.save
 * or store.delete and are then announced with database.changed. Listeners registered through
 * addChangeListener therefore receive either the stored row or a record holding only Id and
 * Deleted.
 */
package unnamed;

import java.util.HashSet;
import java.util.List;

/** Grupy asortymentu w tabeli ProductGroup bazy lokalnej; po zapisie i usunieciu powiadamia sluchaczy tabeli. */
class ProductGroupDatabase implements ProductDatabase {
	private final Database database;

	ProductGroupDatabase(Database database) {
		this.database = database;
	}

	@Override
	public void addChangeListener(TableChangeListener listener) {
		database.addListener(listener);
	}

	@Override
	public boolean hasPermission(Permission permission) {
		// Any access level other than NO counts as permission, while canEdit requires YES.
		return database.accessLevel(permission.name()) != AccessLevel.NO;
	}

	@Override
	public boolean canEdit() {
		return database.accessLevel(Permission.PRODUCT_GROUP.name()) == AccessLevel.YES;
	}

	@Override
	public TransactionHistory readProducts() throws DatabaseException {
		return new TransactionHistory(database.store.query("ProductGroup", "SELECT * FROM ProductGroup ORDER BY Id"));
	}

	@Override
	public RuleRecord readProduct(ProductId id) throws ServiceException {
		RuleRecord record = database.store.read("ProductGroup", id);
		if (record == null) {
			throw new ServiceException("Nie ma asortymentu o id: " + id);
		}
		return record;
	}

	@Override
	public ProductId saveProduct(RuleRecord record) throws ServiceException {
		ProductId id = database.store.save("ProductGroup", (Request) record);
		// The saved row is read back, so listeners get the stored values rather than the input
		// record.
		database.changed("ProductGroup", List.of(database.store.read("ProductGroup", id)));
		return id;
	}

	/** Grupy, ktora ma podgrupy, nie mozna usunac. */
	@Override
	public void deleteProduct(ProductId id) throws ServiceException, ProductDeleteException {
		// Example: deleting group 5 while any row has ParentId 5 throws before anything is
		// removed.
		if (!database.store.query(null, "SELECT Id FROM ProductGroup WHERE ParentId = ?", id).isEmpty()) {
			throw new ProductDeleteException("Asortyment ma podgrupy: " + id);
		}
		database.store.delete("ProductGroup", id);
		// Listeners get a record with only Id and Deleted=true, not the removed row.
		database.changed("ProductGroup", List.of(new Request().put("Id", id).put("Deleted", true)));
	}

	@Override
	public HashSet<ProductId> readAutoLabelProducts() throws ServiceException {
		HashSet<ProductId> ids = new HashSet<>();
		for (Request row : database.store.query(null, "SELECT Id FROM ProductGroup WHERE AutoLabel")) {
			ids.add(row.getId("Id"));
		}
		return ids;
	}

	@Override
	public void saveAutoLabelProducts(HashSet<ProductId> ids) throws ServiceException {
		// One transaction first clears every AutoLabel flag and then sets it for each given id; an
		// empty set leaves all flags false.
		database.store.inTransaction(c -> {
			RecordStore.update(c, "UPDATE ProductGroup SET AutoLabel = FALSE");
			for (ProductId id : ids) {
				RecordStore.update(c, "UPDATE ProductGroup SET AutoLabel = TRUE WHERE Id = ?", id);
			}
			return null;
		});
	}
}
