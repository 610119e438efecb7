/*
 * Sends the dispenser number, fill flag and amount to the controller. The fields must be set
 * before run, and value must be non-null because its getValue is read.
 */
package unnamed;

/** Ustawia kwote, do ktorej dystrybutor ma nalac paliwo. */
class DispenserValueCall extends ControllerCall {
	int dispenser;
	boolean fill;
	Points value;

	DispenserValueCall(PetrolConnection connection, LogSource logger) {
		super(connection, logger);
	}

	@Override
	public void run() {
		call(Command.DispenserValue,
				new Request().put("dispencerNumber", dispenser).put("fill", fill).put("value", value.getValue()), null);
	}
}
