// Stand-in for the app's HTTP server, which can't be had: a small working replacement on the
// JDK's HTTP server. It answers every address of com.utils.ipUtils from the users, plots and houses
// of data.json beside it, keeps sessions by the ECS_ID cookie, and keeps new users, favourites,
// viewing lists, booked viewings and grades in memory. It also answers the address of Baidu's
// static map pictures with a placeholder picture, for requests that come through the setting
// "xutils.proxy". Alone: mvn -q compile exec:java -Dexec.mainClass=server.HouseServer
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

public class HouseServer implements HttpHandler {
	private static final int PAGE_SIZE = 6;
	/** Filter values that mean "any": unset, the text "null", and "0", the id of the "all" rows. */
	private static final List<String> ANY = Arrays.asList(null, "", "null", "0");
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	private final Gson gson = new Gson();
	private final File folder;
	private final Data data;
	private final Map<String, User> sessions = new HashMap<String, User>();
	private int nextId = 1;

	static class Data {
		List<User> users;
		List<String> attrs;
		List<Region> regions;
		List<Line> lines;
		List<Plot> plots;
		List<House> houses;
	}

	static class User {
		String user_id, user_name, phone, password;
		final transient Set<String> favourites = new HashSet<String>();
		final transient Map<String, House> cart = new LinkedHashMap<String, House>();
		final transient List<Viewing> viewings = new ArrayList<Viewing>();
	}

	static class Region {
		String par_id, par_name;
		double px, py;
		List<Street> street_array;
	}

	static class Street {
		String sub_id, sub_name;
		double px, py;
	}

	static class Line {
		String line_id, line_name;
		List<Map<String, String>> station_list;
	}

	static class Plot {
		String projcode, area_name, street, region, build_year, green_ratio, manage_fee, plot_ratio, total_house;
		double px, py;
	}

	static class House {
		String id, name, shop_price, house_type, house_size, house_step, add_time, decorate, address;
		String region, street, plot, line, station, attr;
		List<String> pictures;
	}

	static class Viewing {
		String id, order_time, how_oos, grade, comment;
		List<House> houses;
	}

	HouseServer(File folder) throws IOException {
		this.folder = folder;
		data = gson.fromJson(new String(Files.readAllBytes(new File(folder, "data.json").toPath()),
				StandardCharsets.UTF_8), Data.class);
	}

	/** Starts a server on 127.0.0.1 (port 0 takes a free one) and returns its port. */
	public static int start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HouseServer(new File(System.getProperty("xungewo.data", "stubs/server"))));
		server.setExecutor(Executors.newCachedThreadPool(runnable -> {
			Thread thread = new Thread(runnable, "house-server");
			thread.setDaemon(true);
			return thread;
		}));
		server.start();
		return server.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("house server at http://127.0.0.1:" + port + "/ (Ctrl-C ends it)");
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/images/") || path.equals("/staticimage")) {
				// Every /staticimage request gets the same fixed picture, whatever its query;
				// Baidu's static map service draws a map for the center, size, zoom and markers it
				// is given.
				File file = new File(folder, path.equals("/staticimage") ? "images/staticmap.png" : path.substring(1));
				if (file.isFile()) {
					send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
				} else {
					send(exchange, 404, "text/plain", new byte[0]);
				}
				return;
			}
			Map<String, String> params = new HashMap<String, String>();
			parse(exchange.getRequestURI().getRawQuery(), params);
			parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
			Object reply;
			synchronized (this) {
				reply = answer(exchange, path, params, sessions.get(cookie(exchange, "ECS_ID")));
			}
			send(exchange, reply == null ? 404 : 200, "application/json; charset=utf-8",
					gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private Object answer(HttpExchange exchange, String path, Map<String, String> params, User user) {
		switch (path) {
		case "/login":
			for (User known : data.users) {
				if (known.phone.equals(params.get("username")) && known.password.equals(params.get("password"))) {
					String session = UUID.randomUUID().toString();
					sessions.put(session, known);
					exchange.getResponseHeaders().add("Set-Cookie", "ECS_ID=" + session + "; Path=/");
					return map("error", "0", "message", "登录成功", "admin_info",
							map("user_id", known.user_id, "user_name", known.user_name, "phone", known.phone));
				}
			}
			return message("1", "用户名或密码错误");
		case "/register":
			return register(params.get("username"), params.get("password"));
		case "/list":
			return list(params);
		case "/details":
			return details(house(params.get("id")), user);
		case "/collect":
			if (user == null) {
				return message("1", "请先登录");
			}
			return user.favourites.add(params.get("id")) ? message("0", "收藏成功") : message("1", "该房源已在您的收藏中");
		case "/meet/add":
			return addToViewingList(user, params.get("goods"));
		case "/meet/list":
			List<Object> rows = new ArrayList<Object>();
			if (user != null) {
				for (Map.Entry<String, House> row : user.cart.entrySet()) {
					House house = row.getValue();
					rows.add(map("rec_id", row.getKey(), "goods_id", house.id, "goods_name", house.name, "goods_price",
							house.shop_price, "goods_thumb", house.pictures.get(0), "house_type", house.house_type,
							"house_size", house.house_size));
				}
			}
			return map("goods_list", rows);
		case "/meet/delete":
			for (User known : data.users) {
				if (known.cart.remove(params.get("rec_id")) != null) {
					return message("0", "删除成功");
				}
			}
			return message("1", "记录不存在");
		case "/search":
			return search(params);
		case "/map/area":
		case "/map/street":
		case "/map/plot":
		case "/map/house":
			return mapLevel(path, params);
		case "/look/book":
			return book(user, params.get("order_time"), params.get("how_oos"));
		case "/look/list":
			return viewings(user);
		case "/look/grade":
			return grade(user, params.get("id"), params.get("grade"), params.get("comment"));
		default:
			return null;
		}
	}

	private Object register(String phone, String password) {
		if (phone == null || phone.isEmpty() || password == null || password.isEmpty()) {
			return message("1", "手机号和密码不能为空");
		}
		for (User known : data.users) {
			if (known.phone.equals(phone)) {
				return message("1", "该手机号已注册");
			}
		}
		User user = new User();
		user.user_id = String.valueOf(data.users.size() + 1);
		user.user_name = phone;
		user.phone = phone;
		user.password = password;
		data.users.add(user);
		return message("0", "注册成功");
	}

	/** A page of houses, filtered by region or street, line, and station or line, then sorted. */
	private Object list(Map<String, String> params) {
		List<House> found = new ArrayList<House>();
		for (House house : data.houses) {
			if (matches(params.get("region_id"), house.region, house.street)
					&& matches(params.get("station_id"), house.station, house.line)
					&& matches(params.get("line_id"), house.line)) {
				found.add(house);
			}
		}
		String sort = params.get("sort");
		String order = params.get("order");
		Comparator<House> comparator = "shop_price".equals(sort)
				? Comparator.comparingDouble((House house) -> Double.parseDouble(house.shop_price))
				: "last_update".equals(sort) ? Comparator.comparing((House house) -> house.add_time)
						: Comparator.comparingInt((House house) -> Integer.parseInt(house.id));
		// Without an order, time runs newest first and the rest ascends.
		boolean descending = "DESC".equals(order) || !"ASC".equals(order) && "last_update".equals(sort);
		found.sort(descending ? comparator.reversed() : comparator);
		int page = Math.max(1, (int) number(params.get("page"), 1));
		List<Object> goods = new ArrayList<Object>();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
			goods.add(goods(found.get(i)));
		}
		List<Object> attrs = new ArrayList<Object>();
		for (String attr : data.attrs) {
			attrs.add(map("url", "filter_attr=" + attr));
		}
		return map("goods_list", goods, "region_list", data.regions, "subway_list", data.lines, "all_attr_list",
				Arrays.asList(map("attr_list", attrs)));
	}

	private Object details(House house, User user) {
		if (house == null) {
			return message("1", "房源不存在");
		}
		Plot plot = plot(house.plot);
		String district = "";
		for (Region region : data.regions) {
			district = region.par_id.equals(house.region) ? region.par_name : district;
		}
		List<Object> same = new ArrayList<Object>();
		for (House other : data.houses) {
			if (other.plot.equals(house.plot) && other != house) {
				same.add(goods(other));
			}
		}
		List<Object> pictures = new ArrayList<Object>();
		for (String picture : house.pictures) {
			pictures.add(map("img_url", picture));
		}
		return map("goods", map("goods_name", house.name, "shop_price", house.shop_price, "house_type",
				house.house_type, "house_size", house.house_size, "house_step", house.house_step, "add_time",
				house.add_time, "district_name", district, "decorate", house.decorate, "address", house.address,
				"lat", String.valueOf(plot.py), "lng", String.valueOf(plot.px)), "area_info", plot, "have_cart",
				user != null && user.cart.containsValue(house) ? "1" : "0", "same_area_list", same, "pictures", pictures);
	}

	private Object addToViewingList(User user, String goods) {
		if (user == null) {
			return message("100", "请先登录");
		}
		House house = house(gson.fromJson(goods, JsonObject.class).get("goods_id").getAsString());
		if (house == null) {
			return message("1", "房源不存在");
		}
		if (user.cart.containsValue(house)) {
			return message("1", "该房源已在约看清单中");
		}
		user.cart.put(String.valueOf(nextId++), house);
		return message("0", "添加成功");
	}

	/** Houses within the price bounds, with the room attribute and the keyword in the name. */
	private Object search(Map<String, String> params) {
		double min = number(params.get("price_min"), 0);
		double max = number(params.get("price_max"), Double.MAX_VALUE);
		String keyword = params.get("keyword") == null ? "" : params.get("keyword");
		List<Object> goods = new ArrayList<Object>();
		for (House house : data.houses) {
			double price = Double.parseDouble(house.shop_price);
			if (min <= price && price <= max && matches(params.get("filter_attr"), house.attr)
					&& house.name.contains(keyword)) {
				goods.add(goods(house));
			}
		}
		return goods.isEmpty() ? map() : map("goods_list", goods);
	}

	/** The map's levels: districts, a district's streets, a street's plots and a plot's houses. */
	private Object mapLevel(String path, Map<String, String> params) {
		List<Object> projects = new ArrayList<Object>();
		List<Object> houses = new ArrayList<Object>();
		if (path.equals("/map/area")) {
			for (Region region : data.regions) {
				if (!ANY.contains(region.par_id)) {
					projects.add(map("district", region.par_id, "district_name", region.par_name, "count",
							count(region.par_id), "px", region.px, "py", region.py));
				}
			}
		} else if (path.equals("/map/street")) {
			for (Region region : data.regions) {
				if (region.par_id.equals(params.get("district_id")) && region.street_array != null) {
					for (Street street : region.street_array) {
						projects.add(map("street", street.sub_id, "street_name", street.sub_name, "count",
								count(street.sub_id), "px", street.px, "py", street.py));
					}
				}
			}
		} else if (path.equals("/map/plot")) {
			for (Plot plot : data.plots) {
				if (plot.street.equals(params.get("street"))) {
					projects.add(map("projcode", plot.projcode, "housecount", count(plot.projcode), "px", plot.px,
							"py", plot.py));
				}
			}
		} else {
			for (House house : data.houses) {
				if (house.plot.equals(params.get("area"))) {
					houses.add(map("houseurl", "house.php?id=" + house.id, "houseimg", house.pictures.get(0), "title",
							house.name, "house_type", house.house_type, "price", house.shop_price, "buildarea",
							house.house_size));
				}
			}
		}
		return map("project", projects, "house", houses);
	}

	/** Turns the session's viewing list into a booked viewing and empties the list. */
	private Object book(User user, String time, String contact) {
		if (user == null) {
			return message("100", "请先登录");
		}
		if (user.cart.isEmpty()) {
			return message("1", "约看清单为空");
		}
		if (contact == null || contact.isEmpty()) {
			return message("1", "请填写联系方式");
		}
		try {
			LocalDateTime.parse(time, TIME);
		} catch (DateTimeParseException e) {
			return message("1", "看房时间格式为 yyyy-MM-dd HH:mm");
		}
		Viewing viewing = new Viewing();
		viewing.id = String.valueOf(nextId++);
		viewing.order_time = time;
		viewing.how_oos = contact;
		viewing.houses = new ArrayList<House>(user.cart.values());
		user.viewings.add(viewing);
		user.cart.clear();
		return message("0", "预约成功");
	}

	private Object viewings(User user) {
		List<Object> records = new ArrayList<Object>();
		for (Viewing viewing : user == null ? new ArrayList<Viewing>() : user.viewings) {
			String finished = finished(viewing) ? "1" : "0";
			List<Object> houses = new ArrayList<Object>();
			for (House house : viewing.houses) {
				houses.add(map("state", finished, "house_pic", house.pictures.get(0), "goods_name", house.name,
						"goods_price", house.shop_price, "house_type", house.house_type, "house_size", house.house_size));
			}
			records.add(map("id", viewing.id, "is_finish", finished, "how_oos", viewing.how_oos, "order_time",
					viewing.order_time, "goods_arr", houses));
		}
		return map("list_all", records);
	}

	private Object grade(User user, String id, String grade, String comment) {
		if (user == null) {
			return message("100", "请先登录");
		}
		for (Viewing viewing : user.viewings) {
			if (viewing.id.equals(id)) {
				if (!finished(viewing)) {
					return message("1", "还未到看房时间，不能评价");
				}
				viewing.grade = grade;
				viewing.comment = comment;
				return message("0", "评价成功");
			}
		}
		return message("1", "看房记录不存在");
	}

	private static boolean finished(Viewing viewing) {
		return LocalDateTime.parse(viewing.order_time, TIME).isBefore(LocalDateTime.now());
	}

	private static boolean matches(String wanted, String... values) {
		return ANY.contains(wanted) || Arrays.asList(values).contains(wanted);
	}

	/** How many houses lie in the region, street or plot with that id. */
	private String count(String id) {
		int count = 0;
		for (House house : data.houses) {
			count += Arrays.asList(house.region, house.street, house.plot).contains(id) ? 1 : 0;
		}
		return String.valueOf(count);
	}

	private House house(String id) {
		for (House house : data.houses) {
			if (house.id.equals(id)) {
				return house;
			}
		}
		return null;
	}

	private Plot plot(String code) {
		for (Plot plot : data.plots) {
			if (plot.projcode.equals(code)) {
				return plot;
			}
		}
		return null;
	}

	private static Map<String, Object> goods(House house) {
		return map("id", house.id, "name", house.name, "shop_price", house.shop_price, "house_type", house.house_type,
				"house_size", house.house_size, "add_time", house.add_time, "goods_thumb", house.pictures.get(0));
	}

	private static Map<String, Object> message(String error, String message) {
		return map("error", error, "message", message);
	}

	private static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	private static double number(String text, double otherwise) {
		try {
			return Double.parseDouble(text);
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private static void parse(String text, Map<String, String> params) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int equals = pair.indexOf('=');
			try {
				params.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8"),
						equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			} catch (IOException | IllegalArgumentException e) {
				params.put(pair, "");
			}
		}
	}

	private static String cookie(HttpExchange exchange, String name) {
		for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", new ArrayList<String>())) {
			for (String cookie : header.split(";")) {
				if (cookie.trim().startsWith(name + "=")) {
					return cookie.trim().substring(name.length() + 1);
				}
			}
		}
		return null;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
