package unnamed;

/** Partia odczytana z wiersza tabeli Lot (Quantity to ilosc dostepna, Reserved zarezerwowana). */
class LotRecord extends StockLot {
	private final Decimal vatRate;

	LotRecord(LotRepository repository, Record record) throws RuleParseException {
		super(record);
		if (getLotId() == null) {
			throw new RuleParseException("Brak identyfikatora partii: " + record);
		}
		vatRate = Decimals.valueOf(record.getNumber("VatRate"));
		setReservedQuantity(PointsUtil.valueOf(record.getNumber("Reserved")));
	}

	Decimal getVatRate() {
		return vatRate;
	}
}
