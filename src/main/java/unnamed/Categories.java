package unnamed;

public class Categories {
	/** Kategoria z rekordu tabeli Category z lista Values; brak rekordu daje kategorie bez wartosci. */
	public static Category fromRecord(RuleRecord record) {
		if (record == null) {
			return new Category((String) null);
		}
		Category category = new Category(record);
		for (Object value : record.getRecordList("Values")) {
			RuleRecord v = (RuleRecord) value;
			category.values.add(new Category.Value(v.getId("Id"), v.getString("Name")));
		}
		return category;
	}
}
