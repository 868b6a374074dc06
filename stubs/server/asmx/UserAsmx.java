package asmx;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the app's user.asmx web service (a server that can't be had here). It answers every
 * route the app calls on 127.0.0.1:5112, keeps users, orders, comments, opinions and coupons in
 * memory, and starts from seed.json beside this file. Replies are wrapped the way an ASMX service
 * wraps a string result. Verification codes are "sent" by printing them (the SMS stand-in). The
 * driver's side of an order (accept, serve, finish, cancel) is played through setOrderStatus.
 */
public class UserAsmx implements HttpHandler {

	public static final int PORT = 5112;
	private static final String DIR = "stubs/server/asmx/";
	private static final String HEAD = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">";
	private static final String TAIL = "</string>";

	private final HttpServer server;
	private final JSONObject seed;
	private final List<JSONObject> drivers, comments, users, coupons, cities;
	private final List<JSONObject> orders = new ArrayList<JSONObject>();
	private final List<JSONObject> opinions = new ArrayList<JSONObject>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, String> statusText = new HashMap<String, String>();
	private final Random random = new Random();
	private String latestVersion;
	private int nextUserId = 1000, nextOrderId = 0;

	private UserAsmx() throws IOException {
		seed = JSON.parseObject(new String(Files.readAllBytes(new File(DIR + "seed.json").toPath()), StandardCharsets.UTF_8));
		drivers = list("drivers");
		comments = list("comments");
		users = list("users");
		coupons = list("coupons");
		cities = list("cities");
		latestVersion = seed.getString("latestVersion");
		for (JSONObject user : users) {
			nextUserId = Math.max(nextUserId, Integer.parseInt(user.getString("UserID")));
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", this);
		server.start();
	}

	private List<JSONObject> list(String key) {
		return new ArrayList<JSONObject>(seed.getJSONArray(key).toJavaList(JSONObject.class));
	}

	public static UserAsmx start() throws IOException {
		return new UserAsmx();
	}

	public void stop() {
		server.stop(0);
	}

	/** The newest app version; an app that sends an older one is asked to update. */
	public synchronized void setLatestVersion(String version) {
		latestVersion = version;
	}

	/** The last code "sent" to this phone, as the user reads it from the SMS. */
	public synchronized String sentCode(String phone) {
		return codes.get(phone);
	}

	/** The driver's side: 3 accepted, 4 serving, 5 finished, 6 cancelled, with the text the app shows. */
	public synchronized void setOrderStatus(String orderNumber, String status, String message) {
		JSONObject order = order(orderNumber);
		order.put("Orderstatus", status);
		statusText.put(orderNumber, message);
		if (status.equals("5") || status.equals("6")) {
			order.put("EndDate", now());
		}
	}

	public synchronized List<JSONObject> opinions() {
		return opinions;
	}

	public synchronized JSONObject order(String orderNumber) {
		for (JSONObject order : orders) {
			if (order.getString("OrderNumber").equals(orderNumber)) {
				return order;
			}
		}
		return null;
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		int status = 200;
		if (path.startsWith("/photos/")) {
			body = Files.readAllBytes(new File(DIR + "photo.png").toPath());
		} else {
			String json = route(path.substring(path.lastIndexOf('/') + 1), query(exchange.getRequestURI().getRawQuery()));
			if (json == null) {
				status = 404;
				json = "no such route";
			}
			// JSON replies go into the XML wrapper as they are, with nothing escaped, whereas
			// ASMX's own XML serialization of a string result escapes characters such as & and <.
			body = (json.startsWith("{") || json.startsWith("[") ? HEAD + json + TAIL : json).getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return q;
	}

	private String route(String name, Map<String, String> q) {
		switch (name) {
		case "phoneVersion":
			return Integer.parseInt(q.get("versionCode")) >= Integer.parseInt(latestVersion) ? ok().toJSONString() : fail("001", "有新版本");
		case "getDriverpoint":
			return nearbyDrivers(q);
		case "getServiceType":
		case "getPriceByAddressID": {
			JSONObject city = city(name.equals("getServiceType") ? q.get("address") : q.get("strAddress"));
			if (city == null) {
				return fail("005", "该城市暂未开通");
			}
			JSONObject reply = ok();
			reply.put("strAddress", city.getString("strAddress"));
			reply.put("strAddressID", city.getString("strAddressID"));
			reply.put("respResult", city.get(name.equals("getServiceType") ? "services" : "prices"));
			if (name.equals("getPriceByAddressID")) {
				reply.put("note", city.get("note"));
			}
			return reply.toJSONString();
		}
		case "registerCode": {
			String phone = q.get("PhoneNumber");
			if (!phone.matches("1[3-9]\\d{9}")) {
				return fail("010", "手机号格式不正确");
			}
			String code = String.format("%04d", random.nextInt(10000));
			codes.put(phone, code);
			System.out.println("[SMS to " + phone + "] 您的验证码是 " + code);
			return ok().toJSONString();
		}
		case "UserLogin":
			return login(q.get("PhoneNumber"), q.get("CheckCode"));
		case "createUserOrder":
			return createUserOrder(q);
		case "createOrder":
			return createOrder(q);
		case "getOrderStatus": {
			JSONObject order = order(q.get("orderNumber"));
			JSONObject reply = order == null ? reply("007", "订单不存在") : ok();
			reply.put("Status", order == null ? "0" : order.getString("Orderstatus"));
			reply.put("respResult", order == null ? "订单不存在" : statusText.get(order.getString("OrderNumber")));
			return reply.toJSONString();
		}
		case "cancelOrder": {
			JSONObject order = order(q.get("OrderNumber"));
			if (order == null || ended(order)) {
				return fail("007", "订单不存在或已结束");
			}
			setOrderStatus(order.getString("OrderNumber"), "6", "订单已取消：" + q.get("cancelReason"));
			return ok().toJSONString();
		}
		case "getUserOrder":
			for (JSONObject order : userOrders(q.get("UserPhoneNumber"))) {
				if (!ended(order)) {
					JSONObject reply = ok();
					reply.put("respResult", Collections.singletonList(order));
					return reply.toJSONString();
				}
			}
			return fail("011", "没有未完成订单");
		case "getMyOrder":
			return myOrders(q);
		case "delMyOrder": {
			JSONObject order = order(q.get("OrderNumber"));
			if (order == null || !order.getString("UserID").equals(q.get("UserID"))) {
				return fail("007", "订单不存在");
			}
			orders.remove(order);
			return ok().toJSONString();
		}
		case "addOpinion": {
			if (q.get("PhoneNumber").isEmpty()) {
				return fail("008", "请先登录");
			}
			JSONObject opinion = new JSONObject(true);
			opinion.put("PhoneNumber", q.get("PhoneNumber"));
			opinion.put("OpinionContent", q.get("OpinionContent"));
			opinion.put("CreateDate", now());
			opinions.add(opinion);
			return ok().toJSONString();
		}
		case "Comment": {
			if (driver(q.get("driverID")) == null) {
				return fail("003", "司机不存在");
			}
			JSONObject comment = new JSONObject(true);
			comment.put("DriverID", q.get("driverID"));
			comment.put("PhoneNumber", q.get("phoneNumber"));
			comment.put("Content", q.get("Content"));
			comment.put("Level", String.valueOf(Integer.parseInt(q.get("Level"))));
			comment.put("CommentDate", now());
			comments.add(comment);
			return ok().toJSONString();
		}
		case "getComment": {
			JSONArray found = new JSONArray();
			for (JSONObject comment : comments) {
				if (comment.getString("DriverID").equals(q.get("driverID"))) {
					found.add(0, comment);
				}
			}
			return found.toJSONString();
		}
		case "getUserCoupon": {
			JSONArray found = new JSONArray();
			for (JSONObject coupon : coupons) {
				if (coupon.getString("PhoneNumber").equals(q.get("PhoneNumber"))) {
					found.add(coupon);
				}
			}
			JSONObject reply = ok();
			reply.put("sumCount", String.valueOf(found.size()));
			reply.put("respResult", found);
			return reply.toJSONString();
		}
		default:
			return null;
		}
	}

	private String nearbyDrivers(Map<String, String> q) {
		final double lng = Double.parseDouble(q.get("longitude")), lat = Double.parseDouble(q.get("latitude"));
		List<JSONObject> near = new ArrayList<JSONObject>();
		for (JSONObject driver : drivers) {
			double km = distance(lat, lng, driver.getDoubleValue("Latitude"), driver.getDoubleValue("Longitude"));
			if (km <= seed.getDoubleValue("radiusKm")) {
				JSONObject row = new JSONObject(true);
				row.putAll(driver);
				row.put("distance", String.format("%.2f", km));
				row.put("Photos", "http://api.service.example:" + PORT + "/photos/" + driver.getString("DriverID") + ".png");
				row.put("Star", star(driver.getString("DriverID")));
				near.add(row);
			}
		}
		Collections.sort(near, (a, b) -> Double.compare(a.getDoubleValue("distance"), b.getDoubleValue("distance")));
		return JSON.toJSONString(page(near, q));
	}

	private static List<JSONObject> page(List<JSONObject> all, Map<String, String> q) {
		int size = Integer.parseInt(q.get("pageSize"));
		int from = Math.min(all.size(), Integer.parseInt(q.get("pageIndex")) * size);
		return all.subList(from, Math.min(all.size(), from + size));
	}

	/** Great-circle distance in km. */
	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	/** The rounded average of the driver's comment levels, "0" with none. */
	private String star(String driverID) {
		int sum = 0, count = 0;
		for (JSONObject comment : comments) {
			if (comment.getString("DriverID").equals(driverID)) {
				sum += comment.getIntValue("Level");
				count++;
			}
		}
		return String.valueOf(count == 0 ? 0 : Math.round((float) sum / count));
	}

	private String login(String phone, String code) {
		if (code == null || !code.equals(codes.get(phone))) {
			return fail("002", "验证码错误");
		}
		codes.remove(phone);
		JSONObject user = user(phone);
		if (user == null) {
			user = new JSONObject(true);
			user.put("UserID", String.valueOf(++nextUserId));
			user.put("PhoneNumber", phone);
			user.put("TypeName", "普通用户");
			user.put("UserName", "");
			user.put("UserSex", "");
			user.put("Balance", "0.00");
			users.add(user);
		}
		JSONObject reply = ok();
		reply.put("respResult", Collections.singletonList(user));
		return reply.toJSONString();
	}

	private String createUserOrder(Map<String, String> q) {
		JSONObject driver = driver(q.get("driverID"));
		if (driver == null) {
			return fail("003", "司机不存在");
		}
		JSONObject city = city(q.get("Address"));
		JSONArray prices = (city == null ? cities.get(0) : city).getJSONArray("prices");
		JSONObject order = newOrder("2", q.get("phoneNumber"), q.get("Address"),
				prices.isEmpty() ? "" : prices.getJSONObject(0).getString("Price"));
		order.put("DriverID", driver.getString("DriverID"));
		order.put("DriverNumber", driver.getString("DriverNumber"));
		order.put("Name", driver.getString("Name"));
		order.put("DriverPhoneNumber", driver.getString("PhoneNumbe"));
		order.put("DriverPhoto", "http://api.service.example:" + PORT + "/photos/" + driver.getString("DriverID") + ".png");
		order.put("StartLongitude", q.get("Longitude"));
		order.put("StartLatitude", q.get("Latitude"));
		JSONObject reply = ok();
		reply.put("respResult", Collections.singletonList(order));
		return reply.toJSONString();
	}

	private String createOrder(Map<String, String> q) {
		if (q.get("startAddress").isEmpty()) {
			return fail("006", "请填写出发地址");
		}
		newOrder("1", q.get("phoneNumber"), q.get("startAddress"), q.get("price")).put("ServiceType", q.get("type"));
		return ok().toJSONString();
	}

	private JSONObject newOrder(String type, String phone, String address, String price) {
		JSONObject user = user(phone);
		JSONObject order = new JSONObject(true);
		order.put("OrderID", String.valueOf(++nextOrderId));
		order.put("OrderNumber", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", nextOrderId));
		order.put("UserID", user == null ? "" : user.getString("UserID"));
		order.put("UserPhoneNumber", phone);
		order.put("StartAddress", address);
		order.put("StartDate", now());
		order.put("CreateDate", now());
		order.put("EndDate", "");
		order.put("Orderprice", price);
		order.put("OrderType", type);
		order.put("Orderstatus", "1");
		statusText.put(order.getString("OrderNumber"), "等待司机接单");
		orders.add(order);
		return order;
	}

	/** The user's orders, newest first, a page of them; the list sits at character 101 of the JSON. */
	private String myOrders(Map<String, String> q) {
		List<JSONObject> mine = page(userOrders(q.get("UserPhoneNumber")), q);
		JSONObject head = ok();
		head.put("sumCount", String.valueOf(mine.size()));
		String prefix = head.toJSONString();
		prefix = String.format("%-" + (101 - "\"respResult\":".length()) + "s", prefix.substring(0, prefix.length() - 1) + ",");
		return prefix + "\"respResult\":" + (mine.isEmpty() ? "[{}]" : JSON.toJSONString(mine)) + "}";
	}

	private List<JSONObject> userOrders(String phone) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject order : orders) {
			if (order.getString("UserPhoneNumber").equals(phone)) {
				found.add(0, order);
			}
		}
		return found;
	}

	private static boolean ended(JSONObject order) {
		return order.getString("Orderstatus").equals("5") || order.getString("Orderstatus").equals("6");
	}

	private JSONObject driver(String driverID) {
		return find(drivers, "DriverID", driverID);
	}

	private JSONObject user(String phone) {
		return find(users, "PhoneNumber", phone);
	}

	/** The city whose name the given address or city name starts with. */
	private JSONObject city(String address) {
		for (JSONObject city : cities) {
			if (address != null && address.startsWith(city.getString("strAddress"))) {
				return city;
			}
		}
		return null;
	}

	private static JSONObject find(List<JSONObject> list, String key, String value) {
		for (JSONObject item : list) {
			if (item.getString(key).equals(value)) {
				return item;
			}
		}
		return null;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private static JSONObject reply(String code, String message) {
		JSONObject reply = new JSONObject(true);
		reply.put("respCode", code);
		reply.put("respMessage", message);
		return reply;
	}

	private static JSONObject ok() {
		return reply("000", "成功");
	}

	private static String fail(String code, String message) {
		return reply(code, message).toJSONString();
	}
}
