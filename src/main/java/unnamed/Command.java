package unnamed;

/** Polecenia sterownika dystrybutorow; nazwy ida do sterownika tak, jak sa zapisane. */
enum Command {
	BookDispenser, DensityOfFuelInTank, BoookSale, FreeSale, UnbookAll, TanksVolumeTables, PylonPriceChange, Tanks,
	FuelTanksTotalizer, SetWorkMode, GetWorkMode, StartDispenser, StopDispenser, SelectDispenser, ResetDispenser,
	DispenserValue, Barcode, Nozzles, VolumeTables, DispenserInfo
}
