package unnamed;

/** Partia odczytana z wiersza tabeli Lot (Quantity to ilosc dostepna) ze stawka VAT. */
class LotRecord extends StockLot {
	private final Decimal vatRate;

	LotRecord(LotRepository repository, Record record) throws RuleParseException {
		super(record);
		vatRate = Decimals.valueOf(record.getNumber("VatRate"));
	}

	Decimal getVatRate() {
		return vatRate;
	}
}
