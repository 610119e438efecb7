/*
 * Each request goes to handle, which URL-decodes the query string and reads the whole body, then
 * sends POST /auth/login to login and every other route to answer. login issues a random token
 * into the shared token set, and answer refuses with 401 any request whose X-Auth-Token header is
 * not in that set. Errors are Refused exceptions carrying their own status, while any other
 * RuntimeException becomes 400; both are written as a JSON error object. POST /order runs the same
 * missing-field check as /order/validate, then stores the order under a fresh hash. That hash is
 * what the tracking, label and confirmation routes look up.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the courier broker's REST API that GlobkurierClient reaches through RestClient: an
 * HTTP server on 127.0.0.1 serving the routes the client calls. It keeps in memory one account
 * (login and password), the tokens it issued, the countries and states, two courier products with
 * their add-ons, required fields and self-service points, the courier's pickup windows, the sender
 * and receiver address books and the orders with their labels and payment confirmations, and
 * answers each request from that state and what it was sent. Tokens go in the X-Auth-Token
 * header; errors are HTTP 4xx with {"error": ...}. Start: {@code java -cp target/classes unnamed.CourierApiStub [port [login password]]}
 * (default 8090, sklep/haslo); point GlobkurierUrl at http://127.0.0.1:port.
 */
public class CourierApiStub implements Closeable {
	private final HttpServer server;
	private final String login;
	private final String password;
	private final Set<String> tokens = ConcurrentHashMap.newKeySet();
	private final List<Map<String, Object>> countries = new ArrayList<>();
	private final List<Map<String, Object>> states = new ArrayList<>();
	private final List<Map<String, Object>> products = new ArrayList<>();
	private final List<Map<String, Object>> points = new ArrayList<>();
	private final Map<String, List<Map<String, Object>>> addressBooks = new ConcurrentHashMap<>();
	private final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
	/** The courier's pickup windows on working days; Saturdays only until noon, none on Sundays. */
	private final List<String[]> pickupWindows = List.of(new String[] { "09:00", "12:00" }, new String[] { "12:00", "16:00" });

	public CourierApiStub(int port, String login, String password) throws IOException {
		this.login = login;
		this.password = password;
		countries.add(Map.of("id", 1, "code", "PL", "name", "Polska"));
		countries.add(Map.of("id", 2, "code", "DE", "name", "Niemcy"));
		states.add(Map.of("id", 1, "countryId", 1, "name", "mazowieckie"));
		states.add(Map.of("id", 2, "countryId", 1, "name", "małopolskie"));
		states.add(Map.of("id", 3, "countryId", 2, "name", "Bayern"));
		products.add(product(1, "Kurier krajowy", List.of(1), "15.00", "1.50", List.of("receiverPhone")));
		products.add(product(2, "Paczkomat", List.of(1, 2), "11.00", "1.00", List.of("pointId")));
		points.add(Map.of("id", "WAW01", "productId", 2, "city", "Warszawa", "address", "Marszałkowska 1"));
		points.add(Map.of("id", "KRK01", "productId", 2, "city", "Kraków", "address", "Floriańska 2"));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	private static Map<String, Object> product(int id, String name, List<Integer> countries, String base, String perKg,
			List<String> required) {
		return Map.of("id", id, "name", name, "countryIds", countries, "basePrice", new BigDecimal(base), "pricePerKg",
				new BigDecimal(perKg), "requiredFields", required, "addons",
				List.of(Map.of("id", id * 10 + 1, "name", "Pobranie", "price", new BigDecimal("5.00")),
						Map.of("id", id * 10 + 2, "name", "Ubezpieczenie", "price", new BigDecimal("3.00"))));
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	@Override
	public void close() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
		Map<String, String> query = new LinkedHashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String parameter : raw == null ? new String[0] : raw.split("&")) {
			String[] pair = parameter.split("=", 2);
			query.put(decode(pair[0]), pair.length > 1 ? decode(pair[1]) : "");
		}
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		int status = 200;
		byte[] answer;
		try {
			Object result = route.equals("POST /auth/login") ? login(body) : answer(route, query, body, exchange);
			answer = result instanceof byte[] bytes ? bytes : Json.write(result).getBytes(StandardCharsets.UTF_8);
		} catch (RuntimeException e) {
			status = e instanceof Refused refused ? refused.status : 400;
			answer = Json.write(Map.of("error", e.getMessage())).getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(status, answer.length);
		exchange.getResponseBody().write(answer);
		exchange.close();
	}

	private static String decode(String text) {
		return URLDecoder.decode(text, StandardCharsets.UTF_8);
	}

	private Object login(String body) {
		Map<?, ?> credentials = (Map<?, ?>) Json.parse(body);
		if (!login.equals(credentials.get("login")) || !password.equals(credentials.get("password")))
			throw new Refused(401, "Niepoprawny login lub hasło");
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.add(token);
		return Map.of("token", token);
	}

	private Object answer(String route, Map<String, String> query, String body, HttpExchange exchange) {
		if (!tokens.contains(String.valueOf(exchange.getRequestHeaders().getFirst("X-Auth-Token"))))
			throw new Refused(401, "Brak autoryzacji");
		switch (route) {
		case "GET /countries":
			return countries;
		case "GET /states":
			return select(states, "countryId", query.get("countryId"));
		case "GET /products": {
			List<Map<String, Object>> services = new ArrayList<>();
			for (Map<String, Object> p : products)
				if (((List<?>) p.get("countryIds")).stream().anyMatch(c -> c.toString().equals(query.get("receiverCountryId"))))
					services.add(Map.of("id", p.get("id"), "name", p.get("name"), "price", price(p, query)));
			return services;
		}
		case "GET /order/price": {
			Map<String, Object> p = product(query.get("productId"));
			return Map.of("productId", p.get("id"), "weight", number(query.get("weight")), "price", price(p, query));
		}
		case "GET /order/productTemplate": {
			Map<String, Object> p = product(query.get("productId"));
			List<String> fields = new ArrayList<>(List.of("productId", "weight", "sender", "receiver"));
			fields.addAll((List<String>) p.get("requiredFields"));
			return Map.of("productId", p.get("id"), "name", p.get("name"), "fields", fields, "addons", p.get("addons"));
		}
		case "GET /order/customRequiredFields":
			return product(query.get("productId")).get("requiredFields");
		case "GET /product/addons":
			return product(query.get("productId")).get("addons");
		case "GET /points": {
			List<Map<String, Object>> found = select(points, "productId", query.get("productId"));
			found.removeIf(p -> query.containsKey("city") && !p.get("city").equals(query.get("city")));
			return found;
		}
		case "GET /order/pickupTimeRanges": {
			LocalDate date = LocalDate.parse(query.get("date"));
			List<Map<String, Object>> ranges = new ArrayList<>();
			for (String[] window : pickupWindows)
				if (date.getDayOfWeek() != DayOfWeek.SUNDAY && (date.getDayOfWeek() != DayOfWeek.SATURDAY || window[1].compareTo("12:00") <= 0))
					ranges.add(Map.of("date", date.toString(), "from", window[0], "to", window[1]));
			return ranges;
		}
		case "POST /order/validate": {
			List<String> missing = missing((Map<String, Object>) Json.parse(body));
			return Map.of("valid", missing.isEmpty(), "errors", missing);
		}
		case "POST /order": {
			Map<String, Object> order = new LinkedHashMap<>((Map<String, Object>) Json.parse(body));
			List<String> missing = missing(order);
			if (!missing.isEmpty())
				throw new Refused(400, "Brak pól: " + String.join(", ", missing));
			String hash = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
			Map<String, String> weight = Map.of("weight", String.valueOf(order.get("weight")));
			order.putAll(Map.of("hash", hash, "number", "GK" + (orders.size() + 1001), "status", "NEW", "price",
					price(product(String.valueOf(order.get("productId"))), weight)));
			orders.put(hash, order);
			return Map.of("hash", hash, "number", order.get("number"), "price", order.get("price"));
		}
		case "GET /order/tracking": {
			Map<String, Object> order = order("hash", query.get("orderHash"));
			return Map.of("hash", order.get("hash"), "number", order.get("number"), "status", order.get("status"));
		}
		case "GET /order/labels": {
			Map<String, Object> order = order("hash", query.get("orderHashes[]"));
			return pdf(exchange, "label-" + order.get("number"), "Etykieta " + order.get("number") + " " + order.get("hash"));
		}
		case "GET /report/salesMargin/confirmation": {
			Map<String, Object> order = query.containsKey("hash") ? order("hash", query.get("hash"))
					: order("number", query.get("carrierNumber"));
			if ("json".equals(query.get("type")))
				return Map.of("number", order.get("number"), "hash", order.get("hash"), "price", order.get("price"), "paid", true);
			return pdf(exchange, "confirmation-" + order.get("number"), "Potwierdzenie oplacenia " + order.get("number") + " " + order.get("price"));
		}
		case "GET /user/addressBook/senders", "GET /user/addressBook/receivers": {
			String phrase = query.getOrDefault("filters[phrase]", "").toLowerCase();
			List<Map<String, Object>> found = new ArrayList<>(addressBooks.getOrDefault(route.contains("sender") ? "sender" : "receiver", List.of()));
			found.removeIf(entry -> !entry.values().toString().toLowerCase().contains(phrase));
			return found;
		}
		case "POST /user/addressBook/sender", "POST /user/addressBook/receiver": {
			Map<String, Object> entry = new LinkedHashMap<>((Map<String, Object>) Json.parse(body));
			List<Map<String, Object>> book = addressBooks.computeIfAbsent(route.contains("sender") ? "sender" : "receiver", k -> new ArrayList<>());
			synchronized (book) {
				entry.put("id", book.size() + 1);
				book.add(entry);
			}
			return Map.of("id", entry.get("id"));
		}
		default:
			throw new Refused(404, "Nieznana usługa " + route);
		}
	}

	private static List<Map<String, Object>> select(List<Map<String, Object>> items, String key, String value) {
		List<Map<String, Object>> found = new ArrayList<>();
		items.stream().filter(i -> String.valueOf(i.get(key)).equals(value)).forEach(found::add);
		return found;
	}

	private Map<String, Object> product(String id) {
		List<Map<String, Object>> found = select(products, "id", id);
		if (found.isEmpty())
			throw new Refused(400, "Nieznany produkt " + id);
		return found.get(0);
	}

	private Map<String, Object> order(String key, String value) {
		List<Map<String, Object>> found = select(new ArrayList<>(orders.values()), key, value);
		if (found.isEmpty())
			throw new Refused(404, "Nieznane zamówienie " + value);
		return found.get(0);
	}

	/** Base price plus the price per kilogram, plus each chosen add-on (addons=11,12). */
	private static BigDecimal price(Map<String, Object> product, Map<String, String> query) {
		BigDecimal price = ((BigDecimal) product.get("basePrice"))
				.add(((BigDecimal) product.get("pricePerKg")).multiply(number(query.get("weight"))));
		for (Object addon : (List<?>) product.get("addons"))
			if (List.of(query.getOrDefault("addons", "").split(",")).contains(String.valueOf(((Map<?, ?>) addon).get("id"))))
				price = price.add((BigDecimal) ((Map<?, ?>) addon).get("price"));
		return price;
	}

	private static BigDecimal number(String text) {
		try {
			return new BigDecimal(text);
		} catch (RuntimeException e) {
			throw new Refused(400, "Niepoprawna liczba " + text);
		}
	}

	/** The fields an order lacks: the standard ones and those its product requires. */
	private List<String> missing(Map<String, Object> order) {
		List<String> missing = new ArrayList<>();
		for (String field : List.of("productId", "weight", "sender", "receiver"))
			if (order.get(field) == null)
				missing.add(field);
		if (order.get("productId") != null)
			for (Object field : (List<?>) product(String.valueOf(order.get("productId"))).get("requiredFields"))
				if (order.get(field) == null)
					missing.add(field.toString());
		return missing;
	}

	/** A one-line PDF document holding the text, sent as a file of the given name. */
	private static byte[] pdf(HttpExchange exchange, String name, String text) {
		exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"" + name + ".pdf\"");
		return ("%PDF-1.4\n% " + text + "\n%%EOF\n").getBytes(StandardCharsets.UTF_8);
	}

	private static class Refused extends RuntimeException {
		final int status;

		Refused(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	public static void main(String[] args) throws Exception {
		CourierApiStub stub = new CourierApiStub(args.length > 0 ? Integer.parseInt(args[0]) : 8090,
				args.length > 2 ? args[1] : "sklep", args.length > 2 ? args[2] : "haslo");
		System.out.println("CourierApiStub: http://127.0.0.1:" + stub.getPort());
	}
}
