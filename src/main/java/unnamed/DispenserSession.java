/*
 * Connects a listener to one controller connection. The constructor registers the event handler
 * and, if the connection is up, reads the work mode once on the calling thread; close unregisters
 * the handler. Events that carry a mode update workMode, and every other event goes to the
 * listener with its dispencerNumber and state. The booked and sales sets change only through the
 * onBooked and onSale methods.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * Sesja zdarzen dystrybutorow: przekazuje zdarzenia sterownika sluchaczowi i pamieta tryb pracy,
 * zarezerwowane dystrybutory i sprzedaze tego klienta.
 */
public class DispenserSession {
	private final PetrolConnection connection;
	private final DispenserListener listener;
	/**
	 * One instance is kept so close can remove the same object that was added. A fresh
	 * this::onEvent would be a different object, and remove would not match it.
	 */
	private final Consumer<Request> events = this::onEvent;
	volatile WorkMode workMode = WorkMode.NOT_INITIALIZED;
	final Set<Integer> booked = ConcurrentHashMap.newKeySet();
	final Set<String> sales = ConcurrentHashMap.newKeySet();

	DispenserSession(PetrolClientService service, PetrolConnection connection, DispenserListener listener) {
		this.connection = connection;
		this.listener = listener;
		connection.eventHandlers.add(events);
		// Tryb pracy sterownika, dalej uaktualniany zdarzeniami WorkMode.
		if (connection.isConnected()) {
			RequestTask task = new RequestTask(Command.GetWorkMode, connection, service.logger);
			task.run();
			if (task.result != null)
				workMode = WorkMode.valueOf(task.result.getString("mode"));
		}
	}

	void close() {
		connection.eventHandlers.remove(events);
	}

	void onBooked(int dispenser, boolean decisionBook) {
		if (decisionBook)
			booked.add(dispenser);
		else
			booked.remove(dispenser);
	}

	void onDispenserStop(int dispenser) {
		listener.dispenserChanged(this, dispenser, "STOPPED");
	}

	void onSaleBooked(String saleId, boolean decisionBook) {
		if (decisionBook)
			sales.add(saleId);
		else
			sales.remove(saleId);
	}

	void onSaleFree(String saleId) {
		sales.remove(saleId);
	}

	private void onEvent(Request event) {
		if (event.has("mode"))
			workMode = WorkMode.valueOf(event.getString("mode"));
		else
			listener.dispenserChanged(this, event.getNumber("dispencerNumber").intValue(), event.getString("state"));
	}
}
