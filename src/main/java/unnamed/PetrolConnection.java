/*
 * Keeps one socket to the dispenser controller and starts one daemon reader thread per connection.
 * The reader passes event frames to every handler in eventHandlers and queues all other frames as
 * replies. Transport.execute connects on demand, writes one request and waits up to REPLY_TIMEOUT
 * for the next reply. While running is false, connect() throws, so after stop() no request
 * reconnects. Listeners hear true after each connect and false after each disconnect.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.logging.Level;

/**
 * Polaczenie TCP ze sterownikiem dystrybutorow. Ramki to serializowane obiekty Request: zadanie
 * {command, Params}, odpowiedz {ok, Return | error} i zdarzenie {event, ...}, ktore sterownik
 * wysyla sam. Po rozlaczeniu kolejne zadanie laczy sie na nowo, dopoki polaczenie nie jest
 * zatrzymane.
 */
class PetrolConnection {
	/** Jak dlugo (ms) czekac na odpowiedz sterownika. */
	static final int REPLY_TIMEOUT = 10000;

	private final String ip;
	private final int port;
	private final LogSource logger;
	private final List<ConnectionListener> listeners = new CopyOnWriteArrayList<>();
	final List<Consumer<Request>> eventHandlers = new CopyOnWriteArrayList<>();
	/**
	 * Only the reader thread fills this queue, and execute drains it. It is cleared on connect and
	 * before each send, so a late answer to an earlier request is not taken for the current one.
	 */
	private final BlockingQueue<Request> replies = new LinkedBlockingQueue<>();
	private final Transport transport = new Transport();
	private volatile boolean running;
	private volatile Socket socket;
	private ObjectOutputStream out;

	PetrolConnection(String ip, int port, LogSource logger) {
		this.ip = ip;
		this.port = port;
		this.logger = logger;
	}

	void start() {
		running = true;
		try {
			// A failure here is only logged; the next execute call tries to connect again.
			connect();
		} catch (ConnectionException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	void stop() {
		running = false;
		disconnect();
	}

	boolean isConnected() {
		return socket != null;
	}

	void addListener(ConnectionListener listener) {
		listeners.add(listener);
	}

	Transport getTransport() {
		return transport;
	}

	synchronized void disconnect() {
		if (socket == null)
			return;
		try {
			socket.close();
		} catch (IOException e) {
		}
		socket = null;
		listeners.forEach(l -> l.connectionChanged(false));
	}

	private synchronized void connect() {
		if (socket != null)
			return;
		if (!running)
			throw new ConnectionException(ErrorLog.NO_CONNECTION);
		Socket s = new Socket();
		try {
			s.connect(new InetSocketAddress(ip, port), REPLY_TIMEOUT);
			// The output stream is created and flushed before the input stream because
			// ObjectInputStream's constructor blocks until the peer's stream header arrives.
			out = new ObjectOutputStream(s.getOutputStream());
			out.flush();
			ObjectInputStream in = new ObjectInputStream(s.getInputStream());
			Thread reader = new Thread(() -> read(s, in), "PetrolConnection.Reader");
			reader.setDaemon(true);
			reader.start();
		} catch (IOException e) {
			throw new ConnectionException(ErrorLog.NO_CONNECTION + " " + ip + ":" + port, e);
		}
		// The socket is set only after the streams and the reader exist, so isConnected stays
		// false after a failed attempt.
		socket = s;
		replies.clear();
		listeners.forEach(l -> l.connectionChanged(true));
	}

	/** Czyta ramki sterownika: zdarzenia idą do sesji, odpowiedzi do czekajacego zadania. */
	private void read(Socket s, ObjectInputStream in) {
		try {
			while (true) {
				Request message = (Request) in.readObject();
				if (message.has("event"))
					eventHandlers.forEach(h -> h.accept(message));
				else
					replies.add(message);
			}
		} catch (IOException | ClassNotFoundException e) {
			// A reader left from an older socket can fail after a new connection is made.
			// Comparing with the current socket keeps it from closing the new one.
			synchronized (this) {
				if (socket == s)
					disconnect();
			}
		}
	}

	/** Wysyla jedno zadanie naraz i czeka na odpowiedz. */
	class Transport {
		synchronized ResultElement execute(Request request) throws PetrolException {
			connect();
			try {
				replies.clear();
				synchronized (PetrolConnection.this) {
					out.writeObject(request);
					// reset() clears the stream's table of written objects, so a Request sent
					// again is written in full, not as a back-reference.
					out.reset();
					out.flush();
				}
				Request reply = replies.poll(REPLY_TIMEOUT, TimeUnit.MILLISECONDS);
				if (reply == null)
					throw new PetrolException("Brak odpowiedzi sterownika na " + request.get("command"));
				return reply;
			} catch (IOException e) {
				throw new ConnectionException(ErrorLog.NO_CONNECTION, e);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new PetrolException(e);
			}
		}

		Response send(Request request) throws PetrolException {
			ResultElement result = execute(request);
			// A List under Return marks an iterator result. Any other value, null included, is
			// treated as a struct.
			return new Response(result,
					((Request) result).get("Return") instanceof List ? ReceiveDataType.UdrIterator : ReceiveDataType.UdrStruct);
		}
	}
}
