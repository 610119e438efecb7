/*
 * Declares what a fuel dispenser controller client offers. This covers start and stop, connection
 * state and listeners, work mode, control of one or all dispensers, reservations and sales tied to
 * a POS id, and reads of nozzles, tanks, totalizers and volume tables. Commands sent to the
 * controller declare PetrolException. Most plain reads, such as getNozzles, getTanks or
 * getWorkMode, declare no checked exception.
 */
package unnamed;

/**
 * Klient sterownika dystrybutorow paliwa: rezerwacje, sterowanie dystrybutorami, zbiorniki i
 * sprzedaze.
 */
public interface PetrolApi {
	void start();

	void stop();

	boolean isConnected();

	void addConnectionListener(ConnectionListener listener);

	ServiceStatus getServiceStatus();

	void setDispenserListener(DispenserListener eventListener);

	void setWorkMode(WorkMode workMode) throws PetrolException;

	WorkMode getWorkMode();

	void bookDispenser(String posId, int dispenser, boolean decisionBook) throws PetrolException;

	void startAllDispensers() throws PetrolException;

	void startDispenser(int dispenserNumber) throws PetrolException;

	void stopAllDispensers() throws PetrolException;

	void stopDispenser(int dispenserNumber) throws PetrolException;

	void selectDispenser(int dispenserNumber) throws PetrolException;

	void resetDispenser(int dispenserNumber) throws PetrolException;

	void setDispenserValue(int dispenser, Points value) throws PetrolException;

	Barcode[] getBarcodes(String code, Points value) throws PetrolException;

	Nozzle[] getNozzles();

	/**
	 * Unlike the no-argument overload, this one returns whole tables, takes a refresh flag and
	 * declares no checked exception.
	 */
	VolumeTable[] getVolumeTables(boolean refresh);

	VolumeTableRow[] getVolumeTables() throws PetrolException;

	DispenserInfo[] getDispenserInfo();

	Tank[] getTanks();

	TanksTotalizer[] getTanksTotalizer();

	void setDensityOfFuelInTank(String fuelTankCode, Points value) throws PetrolException;

	void sale(String posId, String saleId, boolean decisionBook) throws PetrolException;

	void freeSale(String saleId) throws PetrolException;

	void unbookAll(String posId) throws PetrolException;

	void pylonPriceChange() throws PetrolException;
}
