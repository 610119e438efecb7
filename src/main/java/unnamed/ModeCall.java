/*
 * Sends SetWorkMode with the mode's enum name under "mode", passing null as the third argument and
 * ignoring the call's return value.
 */
package unnamed;

class ModeCall extends ControllerCall {
	private final WorkMode mode;

	ModeCall(WorkMode mode, PetrolConnection connection, LogSource logger) {
		super(connection, logger);
		this.mode = mode;
	}

	@Override
	public void run() {
		call(Command.SetWorkMode, new Request().put("mode", mode.name()), null);
	}
}
