package unnamed;

/** Tabele objetosci zbiornikow, po jednej na zbiornik (refresh: odczytane przez sterownik na nowo). */
class VolumeTablesCall extends ControllerCall {
	private final boolean refresh;
	VolumeTable[] result;

	VolumeTablesCall(boolean refresh, PetrolConnection connection, LogSource logger) {
		super(connection, logger);
		this.refresh = refresh;
	}

	@Override
	public void run() {
		result = call(Command.VolumeTables, new Request().put("refresh", refresh), "tables");
	}
}
