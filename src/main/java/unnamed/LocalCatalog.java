package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * Katalog bazy lokalnej w pamieci: asortymenty (ProductGroup), jednostki miary (Unit) i stawki VAT, czytane z bazy przy
 * starcie i na nowo po zmianach w ich tabelach; zapamietuje tez zgloszone zmiany asortymentow.
 */
class LocalCatalog implements AssortmentTableSource, AssortmentHistorySource {
	private final Database database;
	private volatile List<Assortment> assortments = List.of();
	private volatile List<MeasureUnit> units = List.of();
	private volatile List<VatRate> rates = List.of();
	private final List<RuleRecord> changes = new CopyOnWriteArrayList<>();

	LocalCatalog(Database database) {
		this.database = database;
	}

	void load() throws DatabaseException {
		assortments = read("ProductGroup", Assortment::new);
		units = read("Unit", MeasureUnit::new);
		rates = read("VatRate", VatRate::new);
	}

	private <T> List<T> read(String table, Function<RuleRecord, T> factory) throws DatabaseException {
		return database.store.query(null, "SELECT * FROM " + table + " ORDER BY Id").stream().map(factory).toList();
	}

	/** Zmiany zgloszone przez baze: zapamietuje je i czyta katalog na nowo. */
	void update(TransactionHistory list) throws DatabaseException {
		while (list.next()) {
			changes.add(list.getRecord());
		}
		load();
	}

	@Override
	public List<RuleRecord> getAssortmentChanges() {
		return changes;
	}

	@Override
	public int getAssortmentCount() {
		return assortments.size();
	}

	@Override
	public Assortment getAssortment(int index) {
		return assortments.get(index);
	}

	int getMeasureUnitCount() {
		return units.size();
	}

	MeasureUnit getMeasureUnit(int index) {
		return units.get(index);
	}

	int getVatRateCount() {
		return rates.size();
	}

	VatRate getVatRate(int index) {
		return rates.get(index);
	}

	/** Id towarow o podanym symbolu (tabela Product). */
	ProductId[] findProductIds(String symbol) throws RecordReadException {
		try {
			return database.store.query(null, "SELECT Id FROM Product WHERE Symbol = ? ORDER BY Id", symbol).stream()
					.map(r -> r.getId("Id")).toArray(ProductId[]::new);
		} catch (DatabaseException e) {
			throw new RecordReadException(e.getMessage(), e);
		}
	}
}
