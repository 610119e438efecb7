package unnamed;

/**
 * Rejestr klienta uslugi zaplecza przy jego polaczeniu. Baza zaplecza nie prowadzi rejestru
 * klientow, wiec nie ma czego zapisac.
 */
class ServerRegistrar implements Registrar {
	ServerRegistrar(ServerConnection connection) {
	}

	void attach(ShiftService client) {
	}
}
