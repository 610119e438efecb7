package unnamed;

/** Lista pistoletow; dziala we wlasnym watku, wiec sama zwalnia czekajacego. */
class NozzlesCall extends ControllerCall {
	private final Waiter waiter;
	Nozzle[] result;

	NozzlesCall(PetrolConnection connection, LogSource logger, Waiter waiter) {
		super(connection, logger);
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = call(Command.Nozzles, null, "nozzles");
		} finally {
			waiter.release();
		}
	}
}
