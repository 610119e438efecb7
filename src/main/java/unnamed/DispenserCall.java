/*
 * Sends one dispenser command to the controller: a start, stop, select or reset method records the
 * command and the optional number, then run sends them through the inherited call. Only the last
 * method called before run counts.
 */
package unnamed;

/** Start, stop, wybor albo kasowanie jednego dystrybutora lub wszystkich (bez numeru). */
class DispenserCall extends ControllerCall {
	private Command command;
	private Integer dispenser;

	DispenserCall(PetrolConnection connection, LogSource logger) {
		super(connection, logger);
	}

	void startAll() {
		set(Command.StartDispenser, null);
	}

	void start(int dispenser) {
		set(Command.StartDispenser, dispenser);
	}

	void stopAll() {
		set(Command.StopDispenser, null);
	}

	void stop(int dispenser) {
		set(Command.StopDispenser, dispenser);
	}

	void select(int dispenser) {
		set(Command.SelectDispenser, dispenser);
	}

	void reset(int dispenser) {
		set(Command.ResetDispenser, dispenser);
	}

	/**
	 * Both fields are replaced together, so a number from an earlier call never carries over into
	 * an all-dispensers command, which stores null.
	 */
	private void set(Command command, Integer dispenser) {
		this.command = command;
		this.dispenser = dispenser;
	}

	@Override
	public void run() {
		Request params = new Request();
		if (dispenser != null)
			params.put("dispencerNumber", dispenser);
		call(command, params, null);
	}
}
