package unnamed;

/** Szuka paliwa po kodzie kreskowym i wylicza ilosc za podana kwote. */
class BarcodeCall extends ControllerCall {
	String barcode;
	Points price;
	Barcode[] result;

	BarcodeCall(PetrolConnection connection, LogSource logger) {
		super(connection, logger);
	}

	@Override
	public void run() {
		result = call(Command.Barcode, new Request().put("barcode", barcode).put("price", price.getValue()), "barcodes");
	}
}
