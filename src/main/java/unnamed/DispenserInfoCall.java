/*
 * Asks the controller for dispenser information; run stores the array returned by call in result,
 * where the caller reads it afterwards.
 */
package unnamed;

class DispenserInfoCall extends ControllerCall {
	DispenserInfo[] result;

	DispenserInfoCall(PetrolConnection connection, LogSource logger) {
		super(connection, logger);
	}

	@Override
	public void run() {
		result = call(Command.DispenserInfo, null, "dispensers");
	}
}
