/*
 * Part of the servers' replacement (see StubServer): user accounts and what hangs on them. It keeps
 * the users (mobile, password, name, avatar, session, whether they have the aquarius service,
 * which aquarius_check.json tells), the SMS codes it has issued or received, the likes between
 * users, personal messages, feedback with its replies,
 * recommendations and push bindings, all in memory, seeded from stubs/data/user.json. A change
 * shows in the next read: a new password logs in and the old one no longer does, a new name shows
 * in userbaseinfo and on the user's comments (NewsService keeps the comments), an uploaded avatar
 * is served back from its URL.
 * Other services may read a user's current name and avatar through name(mobile) and icon(mobile).
 */
package stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class UserService {

	/** The number that one-key login texts its code to. */
	public static final String SMS_GATEWAY = "106500001";

	static final Map<String, JSONObject> USERS = new LinkedHashMap<>();
	static final Map<String, String> SESSIONS = new LinkedHashMap<>();
	/** mobile -> last SMS code issued by the replacement (findpwd, register) or texted to it (one-key). */
	static final Map<String, String> CODES = new LinkedHashMap<>();
	/** {from, to, intime} */
	static final List<String[]> LAUDS = new ArrayList<>();
	static final List<JSONObject> MESSAGES = new ArrayList<>();
	/** The messages already shown to their user in a list (mymessage.json, personmessage.json's pages); the others are unread. */
	static final Set<JSONObject> SENT = new HashSet<>();
	public static final List<JSONObject> FEEDBACK = new ArrayList<>();
	public static final List<String[]> RECOMMENDS = new ArrayList<>();
	/** mobile -> the last baidu_register.json form */
	public static final Map<String, Map<String, String>> BINDINGS = new LinkedHashMap<>();
	private static final Random RANDOM = new Random();

	public static void register(StubServer server) throws Exception {
		synchronized (USERS) {
			USERS.clear(); SESSIONS.clear(); CODES.clear(); LAUDS.clear(); MESSAGES.clear(); SENT.clear();
			FEEDBACK.clear(); RECOMMENDS.clear(); BINDINGS.clear();
			JSONObject seed = new JSONObject(server.data("user.json"));
			JSONArray a = seed.getJSONArray("users");
			for (int i = 0; i < a.length(); i++) {
				USERS.put(a.getJSONObject(i).getString("mobile"), a.getJSONObject(i));
			}
			a = seed.getJSONArray("lauds");
			for (int i = 0; i < a.length(); i++) {
				LAUDS.add(new String[] { a.getJSONArray(i).getString(0), a.getJSONArray(i).getString(1), a.getJSONArray(i).getString(2) });
			}
			addAll(seed.getJSONArray("messages"), MESSAGES);
			addAll(seed.getJSONArray("feedback"), FEEDBACK);
		}
		server.route("/user/login.json", req -> sync(() -> login(req)));
		server.route("/user/register.json", req -> sync(() -> registerUser(req)));
		server.route("/wxxm/codelogin.json", req -> sync(() -> codeLogin(req)));
		server.route("/wxxm/findpwd.json", req -> sync(() -> findPwd(req)));
		server.route("/wxxm/changepwd.json", req -> sync(() -> changePwd(req)));
		server.route("/user/updatepwd.json", req -> sync(() -> updatePwd(req)));
		server.route("/user/updateusername.json", req -> sync(() -> updateName(req)));
		server.route("/wxxm/uploadicon.json", req -> sync(() -> uploadIcon(req)));
		server.route("/wxxm/userbaseinfo.json", req -> sync(() -> baseInfo(req)));
		server.route("/wxxm/aquarius_check.json", req -> sync(() -> ok(new JSONObject().put("jumpurl", "http://wap.example/wxxm/aquarius.html")
				.put("msg", "开通宝瓶服务，免费看新闻").put("isOpenAquarius", USERS.getOrDefault(req.param("mobile", ""), new JSONObject())
				.optInt("isOpenAquarius")))));
		server.route("/wxxm/userbaseinfo_addlaud.json", req -> sync(() -> addLaud(req)));
		server.route("/wxxm/mylauds.json", req -> sync(() -> lauds(req, true)));
		server.route("/wxxm/mylaudeds.json", req -> sync(() -> lauds(req, false)));
		server.route("/wxxm/mycomment.json", req -> sync(() -> myComments(req)));
		server.route("/wxxm/mymessage.json", req -> sync(() -> myMessages(req)));
		server.route("/wxxm/personmessage.json", req -> sync(() -> personMessages(req)));
		server.route("/feedback/advsubmit.json", req -> sync(() -> feedbackSubmit(req)));
		server.route("/feedback/query.json", req -> sync(() -> feedbackQuery(req)));
		server.route("/client/recommend_verify.json", req -> sync(() -> recommend(req, true)));
		server.route("/client/recommend.json", req -> sync(() -> recommend(req, false)));
		server.route("/wxxm/baidu_register.json", req -> sync(() -> {
			BINDINGS.put(req.param("mobile", ""), new LinkedHashMap<>(req.form));
			return ok("ok");
		}));
	}

	interface Body {
		Reply run() throws Exception;
	}

	private static Reply sync(Body body) throws Exception {
		synchronized (USERS) {
			return body.run();
		}
	}

	private static void addAll(JSONArray a, List<JSONObject> into) throws Exception {
		for (int i = 0; i < a.length(); i++) {
			into.add(a.getJSONObject(i));
		}
	}

	static Reply ok(Object result) throws Exception {
		return Reply.json(new JSONObject().put("code", 1001).put("result", result));
	}

	static Reply fail(int code, String message) throws Exception {
		return Reply.json(new JSONObject().put("code", code).put("result", message));
	}

	/** A user's current name, or null for none. */
	public static String name(String mobile) {
		synchronized (USERS) {
			JSONObject u = USERS.get(mobile);
			return u == null ? null : u.optString("username");
		}
	}

	/** A user's current avatar URL (absolute, on the code's own host), or "". */
	public static String icon(String mobile) {
		synchronized (USERS) {
			JSONObject u = USERS.get(mobile);
			return u == null ? "" : absolute(u.optString("iconUrl"));
		}
	}

	public static String password(String mobile) {
		synchronized (USERS) {
			JSONObject u = USERS.get(mobile);
			return u == null ? null : u.optString("password");
		}
	}

	/** The SMS code that the replacement sent to this mobile (findpwd, register); a test reads it as the phone would. */
	public static String issuedCode(String mobile) {
		synchronized (USERS) {
			return CODES.get(mobile);
		}
	}

	/**
	 * The SMS gateway: the phone texts "<code>#..." to SMS_GATEWAY; the replacement keeps the code
	 * for that mobile and answers with the text that it sends back, which names the mobile.
	 */
	public static String receiveSms(String fromMobile, String body) {
		synchronized (USERS) {
			Matcher m = Pattern.compile("^(\\d{6})#").matcher(body);
			if (!m.find()) {
				return null;
			}
			CODES.put(fromMobile, m.group(1));
			return "【无线厦门】您的登录号码为" + fromMobile + "，正在为您登录。";
		}
	}

	/** Adds an answer to the user's feedback number index (0 = oldest), and a personal message for it. */
	public static void replyFeedback(String mobile, int index, String reply) throws Exception {
		synchronized (USERS) {
			int n = 0;
			for (JSONObject f : FEEDBACK) {
				if (f.optString("mobile").equals(mobile) && n++ == index) {
					f.put("reply", reply);
					MESSAGES.add(new JSONObject().put("mobile", mobile).put("title", "意见反馈有新的回复").put("content", reply)
							.put("datetime", now()).put("replytime", System.currentTimeMillis() / 1000).put("relatedtype", 0));
				}
			}
		}
	}

	static String absolute(String path) {
		return path.startsWith("/") ? "http://203.0.113.10:8030" + path : path;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static boolean isMobile(String s) {
		return s != null && s.matches("1\\d{10}");
	}

	static String star(String mobile) {
		return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
	}

	private static JSONObject bySession(Request req) {
		String mobile = SESSIONS.get(req.param("sessionid", ""));
		return mobile == null ? null : USERS.get(mobile);
	}

	private static String newCode() {
		return String.valueOf(100000 + RANDOM.nextInt(900000));
	}

	private static Reply userReply(JSONObject u) throws Exception {
		String session = Long.toHexString(RANDOM.nextLong());
		SESSIONS.put(session, u.getString("mobile"));
		return ok(new JSONObject().put("username", u.optString("username")).put("mobile", u.getString("mobile"))
				.put("realname", u.optString("realname")).put("sex", u.optString("sex")).put("email", u.optString("email"))
				.put("identify", "").put("sbid", "").put("sessionid", session).put("welcome", "欢迎您，" + u.optString("username"))
				.put("invitesms", "").put("welcomehtml", "").put("iconUrl", absolute(u.optString("iconUrl")))
				.put("isOpenAquarius", u.optInt("isOpenAquarius")));
	}

	private static Reply login(Request req) throws Exception {
		// the app URL-encodes the name before the form encoding
		String name = URLDecoder.decode(req.param("username", ""), StandardCharsets.UTF_8);
		String pwd = req.param("password", "");
		for (JSONObject u : USERS.values()) {
			if ((u.getString("mobile").equals(name) || u.optString("username").equals(name)) && u.optString("password").equals(pwd)) {
				return userReply(u);
			}
		}
		return fail(-1, "用户名或密码错误");
	}

	/** Without a password: sends a code to the mobile; with one: registers mobile, code and password. */
	private static Reply registerUser(Request req) throws Exception {
		String mobile = req.param("mobile", "");
		if (!isMobile(mobile)) {
			return fail(-1, "请输入正确的手机号码");
		}
		if (USERS.containsKey(mobile)) {
			return fail(-2, "该手机号码已注册");
		}
		if (req.param("password") == null) {
			CODES.put(mobile, newCode());
			return ok("验证码已发送，请注意查收短信");
		}
		if (!req.param("randCode", "").equals(CODES.get(mobile))) {
			return fail(-3, "验证码错误");
		}
		if (req.param("password", "").length() < 6 || !req.param("password", "").equals(req.param("password2"))) {
			return fail(-4, "密码格式不正确");
		}
		CODES.remove(mobile);
		USERS.put(mobile, new JSONObject().put("mobile", mobile).put("password", req.param("password")).put("username", star(mobile)).put("iconUrl", ""));
		return ok("注册成功");
	}

	private static Reply codeLogin(Request req) throws Exception {
		if (req.param("mobile") == null) {
			return ok(new JSONObject().put("gateway", SMS_GATEWAY));
		}
		String mobile = req.param("mobile", "");
		String code = CODES.get(mobile);
		if (code == null || !code.equals(req.param("code"))) {
			return fail(-1, "验证失败，请重新登录");
		}
		CODES.remove(mobile);
		JSONObject u = USERS.get(mobile);
		if (u == null) {
			u = new JSONObject().put("mobile", mobile).put("password", newCode()).put("username", star(mobile)).put("iconUrl", "");
			USERS.put(mobile, u);
		}
		return userReply(u);
	}

	private static Reply findPwd(Request req) throws Exception {
		String mobile = req.param("mobile", "");
		if (!USERS.containsKey(mobile)) {
			return fail(-1, "该手机号码未注册");
		}
		CODES.put(mobile, newCode());
		return ok("验证码已发送，请注意查收短信");
	}

	private static Reply changePwd(Request req) throws Exception {
		String mobile = req.param("mobile", "");
		JSONObject u = USERS.get(mobile);
		if (u == null) {
			return fail(-1, "该手机号码未注册");
		}
		if (!req.param("randCode", "").equals(CODES.get(mobile))) {
			return fail(-3, "验证码错误");
		}
		if (!req.param("password", "").equals(req.param("password2"))) {
			return fail(-4, "两次密码输入不一致");
		}
		CODES.remove(mobile);
		u.put("password", req.param("password"));
		return ok("密码重置成功");
	}

	private static Reply updatePwd(Request req) throws Exception {
		JSONObject u = bySession(req);
		if (u == null) {
			return fail(-9, "登录已过期，请重新登录");
		}
		if (!u.optString("password").equals(req.param("oldpassword"))) {
			return fail(-1, "原密码错误");
		}
		if (!req.param("password", "").equals(req.param("password2"))) {
			return fail(-4, "两次密码输入不一致");
		}
		u.put("password", req.param("password"));
		return ok("密码修改成功");
	}

	private static Reply updateName(Request req) throws Exception {
		JSONObject u = bySession(req);
		if (u == null) {
			return fail(-9, "登录已过期，请重新登录");
		}
		String name = req.param("username", "").trim();
		for (JSONObject other : USERS.values()) {
			if (other != u && other.optString("username").equals(name)) {
				return fail(-2, "该昵称已被使用");
			}
		}
		u.put("username", name);
		return ok("昵称修改成功");
	}

	private static Reply uploadIcon(Request req) throws Exception {
		JSONObject u = USERS.get(req.param("mobile", ""));
		byte[] file = req.files.get("file");
		if (u == null || file == null) {
			return fail(-1, "头像上传失败");
		}
		u.put("iconUrl", CoreService.saveUpload(file, "png"));
		return ok(absolute(u.getString("iconUrl")));
	}

	private static Reply baseInfo(Request req) throws Exception {
		String mobile = req.param("mobile", "");
		JSONObject u = USERS.get(mobile);
		if (u == null) {
			return fail(-1, "用户不存在");
		}
		int lauds = 0;
		for (String[] l : LAUDS) {
			lauds += l[1].equals(mobile) ? 1 : 0;
		}
		return ok(new JSONObject().put("iconUrl", absolute(u.optString("iconUrl"))).put("username", u.optString("username")).put("lauds", lauds));
	}

	private static Reply addLaud(Request req) throws Exception {
		String from = req.param("mobile", ""), to = req.param("tomobile", "");
		if (!USERS.containsKey(from) || !USERS.containsKey(to)) {
			return fail(-1, "用户不存在");
		}
		String today = now().substring(0, 10);
		for (String[] l : LAUDS) {
			if (l[0].equals(from) && l[1].equals(to) && l[2].startsWith(today)) {
				return fail(-2, "今天已经赞过了");
			}
		}
		LAUDS.add(new String[] { from, to, now() });
		return ok("赞成功");
	}

	/** Likes given (mylauds) or received (mylaudeds) by mobile, newest first. */
	private static Reply lauds(Request req, boolean given) throws Exception {
		String mobile = req.param("mobile", "");
		int num = req.intParam("num", 10), page = req.intParam("page", 1);
		List<JSONObject> all = new ArrayList<>();
		for (int i = LAUDS.size() - 1; i >= 0; i--) {
			String[] l = LAUDS.get(i);
			if ((given ? l[0] : l[1]).equals(mobile)) {
				String other = given ? l[1] : l[0];
				boolean both = false;
				for (String[] k : LAUDS) {
					both |= k[0].equals(l[1]) && k[1].equals(l[0]);
				}
				int count = 0;
				for (String[] k : LAUDS) {
					count += k[1].equals(other) ? 1 : 0;
				}
				all.add(new JSONObject().put("mobile", l[0]).put("tomobile", l[1]).put("intime", l[2]).put("bothsign", both ? 1 : 0)
						.put("lauds", count).put("istoday", l[2].startsWith(now().substring(0, 10)) ? 1 : 0).put("mobilestar", star(l[0]))
						.put("tomobilestar", star(l[1])).put("iconurl", icon(other)).put("username", name(other)));
			}
		}
		return ok(new JSONObject().put("count", all.size()).put("page", page).put("list", page(all, num, page)));
	}

	static JSONArray page(List<JSONObject> all, int num, int page) {
		JSONArray out = new JSONArray();
		for (int i = Math.max(0, (page - 1) * num); i < Math.min(all.size(), page * num); i++) {
			out.put(all.get(i));
		}
		return out;
	}

	/** The user's comments (the comments' service's, NewsService), newest first, with the author's current name and avatar and their first three replies. */
	private static Reply myComments(Request req) throws Exception {
		String mobile = req.param("mobile", "");
		int relatedtype = req.intParam("relatedtype", 0);
		String relatedinfo = req.param("relatedinfo", "");
		List<JSONObject> all = new ArrayList<>();
		for (JSONObject c : new ArrayList<>(NewsService.current.comments)) {
			if (c.optString("mobile").equals(mobile) && c.optInt("parentid") == 0
					&& (relatedtype == 0 || relatedinfo.isEmpty() || relatedinfo.equals(c.optString("id")))) {
				String title = "";
				for (JSONObject a : NewsService.current.articles) {
					title = c.optInt("type") == 1 && a.optString("id").equals(c.optString("fid")) ? a.optString("title") : title;
				}
				all.add(0, new JSONObject(c.toString()).put("username", name(mobile)).put("iconurl", icon(mobile)).put("mobilestar", star(mobile))
						.put("datetime", c.optString("intime")).put("articletitle", title).put("articleid", c.optString("fid")).put("sublist", NewsService.current.firstReplies(c.optString("id"))));
			}
		}
		return ok(new JSONObject().put("count", all.size()).put("list", page(all, req.intParam("num", 10), req.intParam("page", 1))));
	}

	/** Messages grouped by day: {list:[{title:day, list:[SimpleNewData]}]}. */
	private static Reply myMessages(Request req) throws Exception {
		String mobile = req.param("mobile", "");
		Map<String, JSONArray> days = new LinkedHashMap<>();
		for (int i = MESSAGES.size() - 1; i >= 0; i--) {
			JSONObject m = MESSAGES.get(i);
			if (m.optString("mobile").equals(mobile)) {
				days.computeIfAbsent(m.optString("datetime").substring(0, 10), d -> new JSONArray()).put(m);
				SENT.add(m);
			}
		}
		JSONArray groups = new JSONArray();
		for (Map.Entry<String, JSONArray> d : days.entrySet()) {
			groups.put(new JSONObject().put("title", d.getKey()).put("list", d.getValue()));
		}
		return ok(new JSONObject().put("list", groups));
	}

	/**
	 * Personal messages as a SimpleNewsBean page, with lastreplytime and unreadcount, those not shown before this page.
	 * A page of one message is the unread count's poll (num=1), which shows none.
	 */
	private static Reply personMessages(Request req) throws Exception {
		String mobile = req.param("mobile", "");
		List<JSONObject> all = new ArrayList<>();
		long last = 0;
		int unread = 0;
		for (int i = MESSAGES.size() - 1; i >= 0; i--) {
			JSONObject m = MESSAGES.get(i);
			if (m.optString("mobile").equals(mobile)) {
				all.add(m);
				last = Math.max(last, m.optLong("replytime"));
				unread += SENT.contains(m) ? 0 : 1;
			}
		}
		JSONArray list = page(all, req.intParam("num", 10), req.intParam("page", 1));
		for (int i = 0; req.intParam("num", 10) > 1 && i < list.length(); i++) {
			SENT.add(list.getJSONObject(i));
		}
		return ok(new JSONObject().put("count", all.size()).put("unreadcount", unread).put("lastreplytime", last).put("list", list));
	}

	private static Reply feedbackSubmit(Request req) throws Exception {
		String mobile = req.param("mobile", "");
		if (!USERS.containsKey(mobile) || req.param("content", "").trim().isEmpty()) {
			return fail(-1, "提交失败");
		}
		JSONArray pics = new JSONArray();
		for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
			pics.put(new JSONObject().put("url", absolute(CoreService.saveUpload(f.getValue(), "jpg")))
					.put("remark", req.param("picremark" + f.getKey().substring(5), "")));
		}
		FEEDBACK.add(new JSONObject().put("mobile", mobile).put("product", req.param("productid", "")).put("type", req.param("typeid", ""))
				.put("content", req.param("content")).put("reply", "").put("pics", pics).put("intime", now()));
		return ok("感谢您的反馈");
	}

	private static Reply feedbackQuery(Request req) throws Exception {
		String mobile = req.param("mobile", "");
		JSONArray list = new JSONArray();
		for (int i = FEEDBACK.size() - 1; i >= 0 && list.length() < req.intParam("limit", 20); i--) {
			JSONObject f = FEEDBACK.get(i);
			if (f.optString("mobile").equals(mobile)) {
				list.put(new JSONObject().put("product", f.optString("product")).put("type", f.optString("type"))
						.put("content", f.optString("content")).put("reply", f.optString("reply")));
			}
		}
		return Reply.json(new JSONObject().put("code", 1001).put("result", list));
	}

	private static Reply recommend(Request req, boolean verify) throws Exception {
		String mobile = req.param("mobile", "");
		String[] to = req.param("tomobile", "").split(",");
		for (String t : to) {
			if (!isMobile(t.trim())) {
				return fail(-1, "手机号码不正确：" + t);
			}
			if (USERS.containsKey(t.trim())) {
				return fail(-2, t + "已经是客户端用户");
			}
		}
		if (verify) {
			return ok("可以推荐");
		}
		for (String t : to) {
			RECOMMENDS.add(new String[] { mobile, t.trim(), now() });
		}
		return ok("推荐成功");
	}
}
