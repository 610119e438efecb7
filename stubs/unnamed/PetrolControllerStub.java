package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the fuel-station (forecourt) controller that PetrolConnection reaches over TCP. It
 * listens on 127.0.0.1, speaks the same framing (serialized Request maps) and keeps in memory two
 * dispensers with nozzles, two tanks with their volume tables and totalizers, the fuels with their
 * barcodes and prices, the bookings of dispensers and sales, and the work mode. It answers each
 * command from that state and pushes dispenser and work-mode events to every connected client; a
 * dispenser started with a preset value fills it at once, drawing the fuel from its tank.
 * Start: {@code java -cp target/classes unnamed.PetrolControllerStub [port]} (default 7575).
 */
public class PetrolControllerStub implements Closeable {
	private final ServerSocket server;
	private final List<ObjectOutputStream> clients = new CopyOnWriteArrayList<>();
	private final Map<String, Request> fuels = new LinkedHashMap<>();
	private final Map<String, Request> tanks = new LinkedHashMap<>();
	private final Map<Integer, Request> dispensers = new LinkedHashMap<>();
	private final List<Request> nozzles = new ArrayList<>();
	private final Map<String, String> sales = new LinkedHashMap<>();
	private final Map<String, BigDecimal> pylon = new LinkedHashMap<>();
	private String mode = "NOT_INITIALIZED";

	public PetrolControllerStub(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		fuels.put("PB95", new Request().put("fuel", "PB95").put("barcode", "5900000000095").put("unitPrice", new BigDecimal("6.50")));
		fuels.put("ON", new Request().put("fuel", "ON").put("barcode", "5900000000010").put("unitPrice", new BigDecimal("6.80")));
		tanks.put("T1", tank("T1", "PB95", "745"));
		tanks.put("T2", tank("T2", "ON", "835"));
		for (int d = 1; d <= 2; d++) {
			dispensers.put(d, new Request().put("dispencerNumber", d).put("state", "IDLE"));
			nozzles.add(new Request().put("dispencerNumber", d).put("nozzle", 1).put("fuel", "PB95").put("tank", "T1"));
			nozzles.add(new Request().put("dispencerNumber", d).put("nozzle", 2).put("fuel", "ON").put("tank", "T2"));
		}
		Thread accept = new Thread(this::accept, "PetrolControllerStub");
		accept.setDaemon(true);
		accept.start();
	}

	private static Request tank(String code, String fuel, String density) {
		return new Request().put("code", code).put("fuel", fuel).put("capacity", new BigDecimal(20000))
				.put("volume", new BigDecimal(12000)).put("density", new BigDecimal(density)).put("totalizer", BigDecimal.ZERO);
	}

	public int getPort() {
		return server.getLocalPort();
	}

	@Override
	public void close() throws IOException {
		server.close();
		for (ObjectOutputStream out : clients)
			out.close();
	}

	private void accept() {
		try {
			while (true) {
				Socket socket = server.accept();
				ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
				out.flush();
				clients.add(out);
				new Thread(() -> serve(socket, out)).start();
			}
		} catch (IOException e) {
			// closed
		}
	}

	private void serve(Socket socket, ObjectOutputStream out) {
		try (socket; ObjectInputStream in = new ObjectInputStream(socket.getInputStream())) {
			while (true) {
				Request request = (Request) in.readObject();
				Request reply;
				synchronized (this) {
					try {
						reply = new Request().put("ok", true).put("Return", handle(request.getString("command"), (Request) request.get("Params")));
					} catch (IllegalStateException e) {
						reply = new Request().put("ok", false).put("error", e.getMessage());
					}
				}
				write(out, reply);
			}
		} catch (IOException | ClassNotFoundException e) {
			clients.remove(out);
		}
	}

	private static void write(ObjectOutputStream out, Request message) {
		synchronized (out) {
			try {
				out.writeObject(message);
				out.reset();
				out.flush();
			} catch (IOException e) {
				// the client is gone; its reader ends
			}
		}
	}

	private void event(int dispenser, String state) {
		dispensers.get(dispenser).put("state", state);
		Request event = new Request().put("event", "Dispenser").put("dispencerNumber", dispenser).put("state", state);
		clients.forEach(out -> write(out, event));
	}

	private Request handle(String command, Request p) {
		Request result = new Request();
		switch (command) {
		case "GetWorkMode" -> result.put("mode", mode);
		case "SetWorkMode" -> {
			mode = p.getString("mode");
			Request event = new Request().put("event", "WorkMode").put("mode", mode);
			clients.forEach(out -> write(out, event));
		}
		case "BookDispenser" -> {
			Request d = dispenser(p.get("dispencerNumber"));
			String owner = d.getString("posid");
			if (p.getBoolean("decisionBook")) {
				check(owner == null || owner.equals(p.getString("posid")), "Dystrybutor zarezerwowany przez " + owner);
				d.put("posid", p.getString("posid"));
				event(d.getNumber("dispencerNumber").intValue(), "BOOKED");
			} else {
				d.put("posid", null);
				event(d.getNumber("dispencerNumber").intValue(), "FREE");
			}
		}
		case "StartDispenser", "StopDispenser", "SelectDispenser", "ResetDispenser" -> {
			for (Request d : p.has("dispencerNumber") ? List.of(dispenser(p.get("dispencerNumber"))) : dispensers.values())
				control(command, d);
		}
		case "DispenserValue" -> dispenser(p.get("dispencerNumber")).put("value", p.getNumber("value")).put("fill", p.getBoolean("fill"));
		case "DispenserInfo" -> result.put("dispensers", new ArrayList<>(dispensers.values()));
		case "Nozzles" -> result.put("nozzles", nozzles);
		case "Barcode" -> {
			List<Request> found = new ArrayList<>();
			for (Request f : fuels.values())
				if (f.getString("barcode").equals(p.getString("barcode")))
					found.add(new Request().put("barcode", f.getString("barcode")).put("fuel", f.getString("fuel"))
							.put("unitPrice", f.getNumber("unitPrice")).put("price", p.getNumber("price"))
							.put("volume", p.getNumber("price").divide(f.getNumber("unitPrice"), 2, RoundingMode.HALF_UP)));
			result.put("barcodes", found);
		}
		case "Tanks" -> result.put("tanks", new ArrayList<>(tanks.values()));
		case "FuelTanksTotalizer" -> {
			List<Request> list = new ArrayList<>();
			tanks.values().forEach(t -> list.add(new Request().put("code", t.getString("code")).put("totalizer", t.getNumber("totalizer"))));
			result.put("tanksTotalizer", list);
		}
		case "TanksVolumeTables" -> {
			List<Request> rows = new ArrayList<>();
			tanks.keySet().forEach(code -> rows.addAll(volumeTable(code)));
			result.put("table", rows);
		}
		case "VolumeTables" -> {
			List<Request> tables = new ArrayList<>();
			tanks.keySet().forEach(code -> tables.add(new Request().put("tank", code).put("rows", volumeTable(code))));
			result.put("tables", tables);
		}
		case "DensityOfFuelInTank" -> {
			Request t = tanks.get(p.getString("fuelTankCode"));
			check(t != null, "Nieznany zbiornik " + p.getString("fuelTankCode"));
			t.put("density", p.getNumber("density"));
		}
		case "BoookSale" -> {
			String owner = sales.get(p.getString("saleid"));
			check(owner == null || owner.equals(p.getString("posid")), "Sprzedaż zarezerwowana przez " + owner);
			if (p.getBoolean("decisionBook"))
				sales.put(p.getString("saleid"), p.getString("posid"));
			else
				sales.remove(p.getString("saleid"));
		}
		case "FreeSale" -> check(sales.remove(p.getString("saleid")) != null, "Nieznana sprzedaż " + p.getString("saleid"));
		case "UnbookAll" -> {
			String pos = p.getString("posid");
			sales.values().removeIf(pos::equals);
			for (Request d : dispensers.values())
				if (pos.equals(d.getString("posid"))) {
					d.put("posid", null);
					event(d.getNumber("dispencerNumber").intValue(), "FREE");
				}
		}
		case "PylonPriceChange" -> {
			fuels.values().forEach(f -> pylon.put(f.getString("fuel"), f.getNumber("unitPrice")));
			result.put("prices", pylon.size());
		}
		default -> throw new IllegalStateException("Nieznane polecenie " + command);
		}
		return result;
	}

	private void control(String command, Request d) {
		int number = d.getNumber("dispencerNumber").intValue();
		switch (command) {
		case "StartDispenser" -> {
			event(number, "STARTED");
			BigDecimal value = d.getNumber("value");
			if (value != null) {
				Request nozzle = nozzles.stream().filter(n -> n.getNumber("dispencerNumber").intValue() == number).findFirst().get();
				Request tank = tanks.get(nozzle.getString("tank"));
				BigDecimal volume = value.divide(fuels.get(nozzle.getString("fuel")).getNumber("unitPrice"), 2, RoundingMode.HALF_UP);
				tank.put("volume", tank.getNumber("volume").subtract(volume)).put("totalizer", tank.getNumber("totalizer").add(volume));
				d.put("value", null);
				event(number, "FINISHED");
			}
		}
		case "StopDispenser" -> event(number, "STOPPED");
		case "SelectDispenser" -> event(number, "SELECTED");
		default -> {
			d.put("value", null);
			event(number, "IDLE");
		}
		}
	}

	/** Rows of a tank's volume table: every 500 mm of its 2000 mm height. */
	private List<Request> volumeTable(String code) {
		List<Request> rows = new ArrayList<>();
		BigDecimal capacity = tanks.get(code).getNumber("capacity");
		for (int height = 0; height <= 2000; height += 500)
			rows.add(new Request().put("tank", code).put("height", height)
					.put("volume", capacity.multiply(BigDecimal.valueOf(height)).divide(BigDecimal.valueOf(2000))));
		return rows;
	}

	private Request dispenser(Object number) {
		Request d = dispensers.get(number);
		check(d != null, "Nieznany dystrybutor " + number);
		return d;
	}

	private static void check(boolean condition, String error) {
		if (!condition)
			throw new IllegalStateException(error);
	}

	public static void main(String[] args) throws Exception {
		PetrolControllerStub stub = new PetrolControllerStub(args.length > 0 ? Integer.parseInt(args[0]) : 7575);
		System.out.println("PetrolControllerStub: 127.0.0.1:" + stub.getPort());
		Thread.currentThread().join();
	}
}
