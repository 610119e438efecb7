package unnamed;

/**
 * Rejestr klienta uslugi zaplecza przy jego polaczeniu.
 */
class ServerRegistrar implements Registrar {
	final ServerConnection connection;
	ShiftService client;

	ServerRegistrar(ServerConnection connection) {
		this.connection = connection;
	}

	void attach(ShiftService client) {
		this.client = client;
	}
}
