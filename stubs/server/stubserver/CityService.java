/*
 * Part of the servers' replacement (see StubServer): the city services. Bill payment for water,
 * power and digital TV, phone top-up and traffic fines (/rs/..., envelope {"state","stateCode",
 * "message",...}); traffic violations by car and the query history per mobile (/wxxm/traffic.json,
 * mytraffic.json); parking lots (/wxxm/parking_list.json, parking_detail.json); the property
 * service (/IApp2/..., envelope {"RowCount","Info":{"Code","Name"},"Data"}): communities, bindings
 * per phone number, notices and arrears; and the PM2.5 report (/wxxm/cems.json).
 * Seed content: stubs/data/city*.json. An order is paid only by pay(orderId), the merchant's
 * notice that the UnionPay stand-in never sends by itself; paying settles what the order covers.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * Keeps all state in static maps and lists, which register clears and fills again from the seed
 * files, so registering again resets bills, orders, bindings and the query history. Submitting a
 * bill, fine or top-up only records an unpaid order. Its id is the current time followed by a
 * four-digit counter. Nothing else changes until pay marks that order paid. For a bill, pay
 * settles every item when the submitted amount, in cents, equalled the outstanding total;
 * otherwise it settles only the item with the matching costIndex. Seed amounts are in cents and
 * are reported divided by 100. A top-up adds its amount to the balance, and the first recharge
 * opens a zero-balance account.
 */
public final class CityService {

	/** Bills by service ("water", "power", "digitalTV") and number; mobile accounts. */
	static final Map<String, Map<String, JSONObject>> BILLS = new LinkedHashMap<>();
	public static final Map<String, JSONObject> MOBILES = new LinkedHashMap<>();
	/** Orders by id: kind, key (bill number, mobile or decision number), amt, costIndex, paid. */
	public static final Map<String, JSONObject> ORDERS = new LinkedHashMap<>();
	static final List<JSONObject> CARS = new ArrayList<>();
	static final List<JSONObject> HISTORY = new ArrayList<>();
	static final List<JSONObject> LOTS = new ArrayList<>();
	static JSONObject property;
	/** Bound community codes per phone number. */
	public static final Map<String, List<String>> BINDINGS = new LinkedHashMap<>();
	static JSONObject pm25;
	private static final AtomicInteger NEXT = new AtomicInteger(1);

	public static synchronized void register(StubServer server) throws Exception {
		BILLS.clear();
		MOBILES.clear();
		ORDERS.clear();
		CARS.clear();
		HISTORY.clear();
		LOTS.clear();
		BINDINGS.clear();
		JSONObject bills = new JSONObject(server.data("cityBills.json"));
		for (String kind : new String[] { "water", "power", "digitalTV" }) {
			Map<String, JSONObject> byNum = new LinkedHashMap<>();
			for (JSONObject b : list(bills.getJSONArray(kind))) {
				byNum.put(b.getString("billNum"), b);
			}
			BILLS.put(kind, byNum);
			server.route("/rs/" + kind + "/checkArrears", req -> checkBill(kind, req));
			server.route("/rs/" + kind + "/submitpayment", req -> submitBill(kind, req));
		}
		for (JSONObject m : list(bills.getJSONArray("mobile"))) {
			MOBILES.put(m.getString("mobile"), m);
		}
		JSONObject traffic = new JSONObject(server.data("cityTraffic.json"));
		CARS.addAll(list(traffic.getJSONArray("cars")));
		HISTORY.addAll(list(traffic.getJSONArray("history")));
		LOTS.addAll(list(new JSONObject(server.data("cityParking.json")).getJSONArray("lots")));
		property = new JSONObject(server.data("cityProperty.json"));
		for (JSONObject b : list(property.getJSONArray("bindings"))) {
			bindings(b.getString("phoneNumber")).add(b.getString("CommunitCode"));
		}
		pm25 = new JSONObject(server.data("cityPm25.json"));

		server.route("/rs/mobile/checkArrears", CityService::checkMobile);
		server.route("/rs/mobile/submitRecharge", CityService::recharge);
		server.route("/rs/trafficFine/checkArrears", CityService::checkFine);
		server.route("/rs/trafficFine/submitpayment", CityService::submitFine);
		server.route("/wxxm/traffic.json", CityService::traffic);
		server.route("/wxxm/mytraffic.json", CityService::myTraffic);
		server.route("/wxxm/parking_list.json", CityService::parkingList);
		server.route("/wxxm/parking_detail.json", CityService::parkingDetail);
		server.route("/wxxm/cems.json", req -> Reply.json(new JSONObject().put("code", 1001).put("result", pm25Report())));
		server.route("/IApp2/GetCommunityList", CityService::communityList);
		server.route("/IApp2/GetBindingCommunity", CityService::boundCommunities);
		server.route("/IApp2/BindingCommunity", CityService::bind);
		server.route("/IApp2/UnboundCommunity", CityService::unbind);
		server.route("/IApp2/GetNoticeList", CityService::noticeList);
		server.route("/IApp2/GetNotice", CityService::notice);
		server.route("/IApp2/GetCommunityByValue", CityService::communityByValue);
		server.route("/IApp2/GetArrearsList", CityService::arrears);
	}

	/** The merchant's notice that an order is paid: the bills, fine or top-up it covers settle. */
	public static synchronized void pay(String orderId) throws Exception {
		JSONObject o = ORDERS.get(orderId);
		if (o == null || o.getBoolean("paid")) {
			return;
		}
		o.put("paid", true);
		String kind = o.getString("kind");
		if (BILLS.containsKey(kind)) {
			for (JSONObject item : list(BILLS.get(kind).get(o.getString("key")).getJSONArray("items"))) {
				if (o.getBoolean("all") || item.getString("costIndex").equals(o.getString("costIndex"))) {
					item.put("paid", true);
				}
			}
		} else if (kind.equals("mobile")) {
			JSONObject m = MOBILES.get(o.getString("key"));
			m.put("balance", m.getDouble("balance") + Double.parseDouble(o.getString("amt")));
		} else {
			JSONObject v = violation("decideCode", o.getString("key"));
			v.put("payment", "已缴款").put("progress", "已处理");
		}
	}

	// ---- payments (/rs/)

	private static JSONObject state(boolean ok, String message) throws Exception {
		return new JSONObject().put("state", ok).put("stateCode", ok ? "0000" : "1001").put("message", message);
	}

	private static synchronized Reply checkBill(String kind, Request req) throws Exception {
		JSONObject bill = BILLS.get(kind).get(req.param("billNum", "").trim());
		if (bill == null) {
			return Reply.json(state(false, "账单号不存在"));
		}
		JSONArray rep = new JSONArray();
		long total = 0;
		for (JSONObject item : list(bill.getJSONArray("items"))) {
			if (!item.optBoolean("paid")) {
				rep.put(new JSONObject().put("costAmt", String.valueOf(item.getLong("costAmt")))
						.put("costIndex", item.getString("costIndex")).put("userName", bill.getString("userName")));
				total += item.getLong("costAmt");
			}
		}
		return Reply.json(state(true, total > 0 ? "查询成功" : "该账单没有欠费").put("isArrears", total > 0)
				.put("totalAmt", total / 100d).put("repQuerys", rep));
	}

	private static synchronized Reply submitBill(String kind, Request req) throws Exception {
		JSONObject bill = BILLS.get(kind).get(req.param("billNum", ""));
		if (bill == null) {
			return Reply.json(state(false, "账单号不存在"));
		}
		long total = 0;
		for (JSONObject item : list(bill.getJSONArray("items"))) {
			total += item.optBoolean("paid") ? 0 : item.getLong("costAmt");
		}
		double amt = Double.parseDouble(req.param("amt", "0"));
		boolean all = Math.round(amt * 100) == total;
		return order(kind, bill.getString("billNum"), req.param("amt"), req.param("costIndex", ""), all,
				kind.equals("water") ? "厦门水务" : kind.equals("power") ? "厦门电业局" : "厦门广电网络");
	}

	private static Reply order(String kind, String key, String amt, String costIndex, boolean all, String merchant) throws Exception {
		String id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", NEXT.getAndIncrement());
		ORDERS.put(id, new JSONObject().put("kind", kind).put("key", key).put("amt", amt).put("costIndex", costIndex)
				.put("all", all).put("paid", false));
		String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		return Reply.json(state(true, "下单成功").put("sign", Integer.toHexString((id + amt).hashCode())).put("amt", amt)
				.put("stateResult", "0").put("merchantName", merchant).put("orderTime", now).put("orderId", id).put("nowTime", now));
	}

	private static synchronized Reply checkMobile(Request req) throws Exception {
		String mobile = req.param("mobile", "").trim();
		if (!mobile.matches("1\\d{10}")) {
			return Reply.json(state(false, "请输入正确的手机号码"));
		}
		JSONObject m = MOBILES.get(mobile);
		double balance = m == null ? 0 : m.getDouble("balance");
		return Reply.json(state(true, "查询成功").put("isArrears", balance < 0).put("totalAmt", balance < 0 ? -balance : 0));
	}

	private static synchronized Reply recharge(Request req) throws Exception {
		String mobile = req.param("mobile", "").trim();
		if (!mobile.matches("1\\d{10}")) {
			return Reply.json(state(false, "请输入正确的手机号码"));
		}
		if (!MOBILES.containsKey(mobile)) {
			MOBILES.put(mobile, new JSONObject().put("mobile", mobile).put("balance", 0));
		}
		return order("mobile", mobile, req.param("amt"), "", true, "中国移动通信厦门分公司");
	}

	private static synchronized Reply checkFine(Request req) throws Exception {
		JSONObject v = violation("decideCode", req.param("billNum", "").trim());
		if (v == null) {
			return Reply.json(state(false, "决定书编号不存在"));
		}
		if (v.getString("payment").equals("已缴款")) {
			return Reply.json(state(false, "该决定书已缴款"));
		}
		JSONObject car = carOf(v);
		JSONArray rep = new JSONArray()
				.put(new JSONObject().put("userName", "闽" + car.getString("cityCode") + car.getString("carNum"))
						.put("costIndex", v.getString("time").substring(0, 10).replace("-", "")).put("costAmt", String.valueOf(v.getLong("fine"))))
				.put(new JSONObject().put("costAmt", String.valueOf(v.getLong("penalty"))));
		return Reply.json(state(true, "查询成功").put("isArrears", true)
				.put("totalAmt", (v.getLong("fine") + v.getLong("penalty")) / 100d).put("repQuerys", rep));
	}

	private static synchronized Reply submitFine(Request req) throws Exception {
		JSONObject v = violation("decideCode", req.param("billNum", ""));
		if (v == null || v.getString("payment").equals("已缴款")) {
			return Reply.json(state(false, v == null ? "决定书编号不存在" : "该决定书已缴款"));
		}
		return order("trafficFine", v.getString("decideCode"), req.param("amt"), req.param("costIndex", ""), true, "厦门市公安局交警支队");
	}

	// ---- traffic violations (/wxxm/)

	private static synchronized Reply traffic(Request req) throws Exception {
		if (req.param("xh") != null) {
			JSONObject v = violation("xh", req.param("xh"));
			if (v == null) {
				return Reply.json(new JSONObject().put("code", -1).put("result", "查找不到该记录，请核对输入信息！"));
			}
			JSONObject car = carOf(v);
			JSONArray base = new JSONArray().put(v.getString("decideCode")).put("闽" + car.getString("cityCode") + car.getString("carNum"))
					.put(car.getString("typeName")).put(v.getString("time")).put(v.getString("addr")).put(v.getString("fraction"))
					.put(v.getString("action")).put(v.getString("money")).put(v.getString("organization"))
					.put(v.getString("progress")).put(v.getString("payment"));
			StringBuilder pics = new StringBuilder();
			for (int i = 0; i < v.getJSONArray("pics").length(); i++) {
				pics.append("<img>http://203.0.113.1:8030").append(v.getJSONArray("pics").getString(i)).append("</img>");
			}
			return Reply.json(new JSONObject().put("code", 1001)
					.put("result", new JSONObject().put("baseinfo", base).put("piclist", pics.length() == 0 ? "null" : pics.toString())));
		}
		String city = req.param("cityCode", ""), num = req.param("carNum", "").toUpperCase(), code = req.param("carCode", "");
		for (JSONObject car : CARS) {
			if (car.getString("cityCode").equals(city) && car.getString("carNum").equals(num) && car.getString("carCode").equals(code)
					&& car.getString("carType").equals(req.param("carType", ""))) {
				String mobile = req.param("mobile");
				if (mobile != null && history(mobile, city, num) == null) {
					HISTORY.add(new JSONObject().put("mobile", mobile).put("carnumlan", req.param("carNumLan", "闽")).put("citycode", city)
							.put("carnum", num).put("carcode", code).put("cartype", Integer.parseInt(car.getString("carType"))));
				}
				JSONArray info = new JSONArray().put("闽" + city + num).put(car.getString("typeName")).put(car.getString("frame"))
						.put(car.getString("regDate")).put(car.getString("validDate")).put(car.getString("scrapDate"))
						.put(car.getString("pawn")).put(car.getString("status"));
				JSONArray links = new JSONArray();
				for (JSONObject v : list(car.getJSONArray("violations"))) {
					links.put("<url>hpzl=" + car.getString("carType") + "&hphm1=闽&hphm2=" + city + "&hphm3=" + num + "&clsbdh=" + code
							+ "&xh=" + v.getString("xh") + "&selectPage=1</url><text>" + v.getString("time") + " " + v.getString("addr")
							+ " " + v.getString("action") + "（" + v.getString("payment") + "）</text>");
				}
				return Reply.json(new JSONObject().put("code", 1001).put("result",
						new JSONObject().put("filterinfo", info).put("htmllink", links)));
			}
		}
		return Reply.json(new JSONObject().put("code", -2001).put("result", "查找不到该记录，请核对输入信息！"));
	}

	private static synchronized Reply myTraffic(Request req) throws Exception {
		JSONArray rows = new JSONArray();
		for (JSONObject h : HISTORY) {
			if (h.getString("mobile").equals(req.param("mobile", ""))) {
				rows.put(h);
			}
		}
		return Reply.json(new JSONObject().put("result", rows));
	}

	private static JSONObject history(String mobile, String city, String num) throws Exception {
		for (JSONObject h : HISTORY) {
			if (h.getString("mobile").equals(mobile) && h.getString("citycode").equals(city) && h.getString("carnum").equals(num)) {
				return h;
			}
		}
		return null;
	}

	private static JSONObject violation(String field, String value) throws Exception {
		for (JSONObject car : CARS) {
			for (JSONObject v : list(car.getJSONArray("violations"))) {
				if (v.getString(field).equals(value)) {
					return v.put("car", car.getString("carNum"));
				}
			}
		}
		return null;
	}

	private static JSONObject carOf(JSONObject v) throws Exception {
		for (JSONObject car : CARS) {
			if (car.getString("carNum").equals(v.getString("car"))) {
				return car;
			}
		}
		return null;
	}

	// ---- parking (/wxxm/)

	private static Reply parkingList(Request req) throws Exception {
		JSONArray rows = new JSONArray();
		if ("1".equals(req.param("isonlytitle"))) {
			for (JSONObject lot : LOTS) {
				rows.put(lot.getString("CarPark"));
			}
			return Reply.json(new JSONObject().put("code", 1001).put("result", new JSONObject().put("Rows", rows)));
		}
		String key = req.param("keyword", "").trim();
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject lot : LOTS) {
			if (lot.getString("CarPark").contains(key) || lot.getString("Direction").contains(key) || lot.getString("ZoneData").contains(key)) {
				found.add(lot);
			}
		}
		int per = req.intParam("percount", 10), page = req.intParam("page", 1);
		for (int i = (page - 1) * per; i >= 0 && i < Math.min(found.size(), page * per); i++) {
			rows.put(found.get(i));
		}
		return Reply.json(new JSONObject().put("code", 1001).put("result", new JSONObject().put("Total", found.size()).put("Rows", rows)));
	}

	private static Reply parkingDetail(Request req) throws Exception {
		for (JSONObject lot : LOTS) {
			if (lot.getString("ID").equals(req.param("id"))) {
				return Reply.json(new JSONObject().put("code", "1001").put("result", lot));
			}
		}
		return Reply.json(new JSONObject().put("code", "-1").put("result", "停车场不存在"));
	}

	// ---- PM2.5 (/wxxm/cems.json)

	private static JSONObject pm25Report() throws Exception {
		JSONArray day = new JSONArray(), hour = new JSONArray(), pm = new JSONArray();
		for (JSONObject s : list(pm25.getJSONArray("stations"))) {
			day.put(new JSONObject(s.getJSONObject("day").toString()).put("name", s.getString("name")));
			JSONObject h = s.getJSONObject("hour");
			hour.put(new JSONObject(h.toString()).put("name", s.getString("name")));
			pm.put(new JSONObject().put("name", s.getString("name")).put("PM25", h.getString("PM25"))
					.put("PM25_24", h.getString("PM25_24")).put("PM25_AQI", h.getString("PM25_AQI")));
		}
		return new JSONObject().put("aqiday", new JSONObject().put("date", pm25.getString("date")).put("data", day))
				.put("aqihour", new JSONObject().put("hour", pm25.getString("hour")).put("data", hour))
				.put("pm25", new JSONObject().put("hour", pm25.getString("hour")).put("data", pm));
	}

	// ---- property (/IApp2/)

	private static JSONObject prop(int rows, int code, String name, JSONArray data) throws Exception {
		return new JSONObject().put("RowCount", rows).put("Info", new JSONObject().put("Code", code).put("Name", name)).put("Data", data);
	}

	private static List<String> bindings(String phone) {
		return BINDINGS.computeIfAbsent(phone, p -> new ArrayList<>());
	}

	private static JSONObject community(JSONObject c, String phone) throws Exception {
		return new JSONObject(c.toString()).put("Flag", "1").put("Binding", phone != null && bindings(phone).contains(c.getString("CommunitCode")));
	}

	private static synchronized Reply communityList(Request req) throws Exception {
		String name = req.param("name", ""), location = req.param("locationCode", ""), phone = req.param("phoneNumber");
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject c : list(property.getJSONArray("communities"))) {
			if (c.getString("CommunitCode").startsWith(location)
					&& (c.getString("CommunityName").contains(name) || c.getString("Address").contains(name))) {
				found.add(c);
			}
		}
		int size = req.intParam("pageSize", 20), index = req.intParam("pageIndex", 0);
		JSONArray data = new JSONArray();
		for (int i = index * size; i >= 0 && i < Math.min(found.size(), (index + 1) * size); i++) {
			data.put(community(found.get(i), phone));
		}
		return Reply.json(prop(found.size(), 1, "查询成功", data));
	}

	private static synchronized Reply boundCommunities(Request req) throws Exception {
		String phone = req.param("phoneNumber", "");
		JSONArray data = new JSONArray();
		for (JSONObject c : list(property.getJSONArray("communities"))) {
			if (bindings(phone).contains(c.getString("CommunitCode"))) {
				data.put(community(c, phone));
			}
		}
		return Reply.json(prop(data.length(), 1, "查询成功", data));
	}

	private static synchronized Reply bind(Request req) throws Exception {
		String code = req.param("name", ""), phone = req.param("phoneNumber", "");
		if (!property.getJSONArray("communities").toString().contains("\"" + code + "\"")) {
			return Reply.json(prop(0, 0, "小区不存在", new JSONArray()));
		}
		if (!bindings(phone).contains(code)) {
			bindings(phone).add(code);
		}
		return Reply.json(prop(0, 1, "绑定成功", new JSONArray()));
	}

	private static synchronized Reply unbind(Request req) throws Exception {
		boolean removed = bindings(req.param("phoneNumber", "")).remove(req.param("communityCode", ""));
		return Reply.json(prop(0, removed ? 1 : 0, removed ? "解除绑定成功" : "未绑定该小区", new JSONArray()));
	}

	private static synchronized Reply noticeList(Request req) throws Exception {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject n : list(property.getJSONArray("notices"))) {
			if (n.getString("CommunityNo").equals(req.param("communityCode", ""))) {
				found.add(n);
			}
		}
		int size = req.intParam("pageSize", 10), index = req.intParam("pageIndex", 0);
		JSONArray data = new JSONArray();
		for (int i = index * size; i >= 0 && i < Math.min(found.size(), (index + 1) * size); i++) {
			JSONObject n = found.get(i);
			data.put(new JSONObject().put("Title", n.getString("Title")).put("IssuesTime", n.getString("IssuesTime"))
					.put("CommunityNo", n.getString("CommunityNo")).put("ID", n.getString("ID")));
		}
		return Reply.json(prop(found.size(), 1, "查询成功", data));
	}

	private static Reply notice(Request req) throws Exception {
		for (JSONObject n : list(property.getJSONArray("notices"))) {
			if (n.getString("ID").equals(req.param("ID"))) {
				return Reply.json(prop(1, 1, "查询成功", new JSONArray().put(n)));
			}
		}
		return Reply.json(prop(0, 0, "公告不存在", new JSONArray()));
	}

	private static Reply communityByValue(Request req) throws Exception {
		String code = req.param("code", "");
		JSONArray data = new JSONArray();
		if (code.length() == 6) {
			for (JSONObject s : list(property.getJSONArray("streets"))) {
				if (s.getString("Code").startsWith(code)) {
					data.put(s);
				}
			}
		} else {
			for (JSONObject c : list(property.getJSONArray("communities"))) {
				if (c.getString("CommunitCode").startsWith(code)) {
					data.put(new JSONObject().put("Code", c.getString("CommunitCode")).put("Name", c.getString("CommunityName")));
				}
			}
		}
		return Reply.json(prop(data.length(), 1, "查询成功", data));
	}

	private static Reply arrears(Request req) throws Exception {
		for (JSONObject a : list(property.getJSONArray("arrears"))) {
			if (a.getString("userCode").equals(req.param("userCode", ""))) {
				JSONArray data = new JSONArray();
				for (int i = 0; i < a.getJSONArray("rows").length(); i++) {
					data.put(new JSONObject().put("Name", a.getJSONArray("rows").getString(i)));
				}
				return Reply.json(prop(data.length(), 1, "查询成功", data));
			}
		}
		return Reply.json(prop(0, 0, "用户号不存在", new JSONArray()));
	}

	private static List<JSONObject> list(JSONArray array) throws Exception {
		List<JSONObject> out = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			out.add(array.getJSONObject(i));
		}
		return out;
	}
}
