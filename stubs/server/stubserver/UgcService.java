/*
 * Part of the servers' replacement (see StubServer): what the users send in. Citizen reports
 * (broke, cid 329) and daily posts (cid 330) with their uploaded photos; the photo rounds, the
 * photos posted to them and their votes, once per user; the events with their details and
 * winners' notices. Seed content: stubs/data/ugc_posts.json, ugc_photos.json, ugc_events.json.
 * The article and news_list paths are shared with the news area: the ones of this area's posts
 * and winners are answered here, every other request goes on to the endpoint that was registered
 * before.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UgcService {

	private final StubServer server;
	private final List<JSONObject> posts = new ArrayList<>();
	private final JSONArray rounds;
	private final List<JSONObject> photos = new ArrayList<>();
	/** photo id → the mobiles that voted for it */
	private final Map<String, Set<String>> votes = new ConcurrentHashMap<>();
	private final JSONObject events;
	private int nextId = 9100;

	private UgcService(StubServer server) throws Exception {
		this.server = server;
		JSONArray seed = new JSONArray(server.data("ugc_posts.json"));
		for (int i = 0; i < seed.length(); i++) {
			posts.add(seed.getJSONObject(i));
		}
		JSONObject p = new JSONObject(server.data("ugc_photos.json"));
		rounds = p.getJSONArray("rounds");
		JSONArray list = p.getJSONArray("photos");
		for (int i = 0; i < list.length(); i++) {
			JSONObject photo = list.getJSONObject(i);
			photos.add(photo);
			Set<String> voters = ConcurrentHashMap.newKeySet();
			JSONArray by = photo.optJSONArray("voters");
			for (int j = 0; by != null && j < by.length(); j++) {
				voters.add(by.getString(j));
			}
			votes.put(photo.getString("id"), voters);
		}
		events = new JSONObject(server.data("ugc_events.json"));
	}

	public static void register(StubServer server) throws Exception {
		UgcService s = new UgcService(server);
		server.route("/wxxm/broke_list.json", s::brokeList);
		server.route("/wxxm/broke_submit.json", s::brokeSubmit);
		server.route("/wxxm/paipai_daytime.json", s::rounds);
		server.route("/wxxm/paipai_piclist.json", s::roundPhotos);
		server.route("/wxxm/paipai_mypiclist.json", s::myPhotos);
		server.route("/wxxm/paipai_toppic.json", s::featured);
		server.route("/wxxm/paipai_picdetail.json", s::photoDetail);
		server.route("/wxxm/paipai_vote.json", s::vote);
		server.route("/wxxm/paipai_uploadpic.json", s::upload);
		server.route("/wxxm/eventlist.json", s::eventList);
		server.route("/wxxm/eventdetail.json", s::eventDetail);
		StubServer.Endpoint article = server.route("/wxxm/article.json");
		server.route("/wxxm/article.json", req -> s.article(req, article));
		StubServer.Endpoint newsList = server.route("/wxxm/news_list.json");
		server.route("/wxxm/news_list.json", req -> s.winners(req, newsList));
	}

	private static StubServer.Reply ok(Object result) throws JSONException {
		return StubServer.Reply.json(new JSONObject().put("code", 1001).put("result", result));
	}

	private static StubServer.Reply fail(int code, String message) throws JSONException {
		return StubServer.Reply.json(new JSONObject().put("code", code).put("result", message));
	}

	private String url(String path) {
		return path == null || path.isEmpty() || path.startsWith("http") ? path : server.base() + path;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String star(String mobile) {
		return mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
	}

	/** One page of a list, newest first: {count, list}. */
	private static JSONObject page(List<JSONObject> all, StubServer.Request req) throws JSONException {
		int num = req.intParam("num", 10), page = Math.max(1, req.intParam("page", 1));
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * num; i < all.size() && i < page * num; i++) {
			list.put(all.get(i));
		}
		return new JSONObject().put("count", all.size()).put("list", list);
	}

	// ---- reports and daily posts ----

	private synchronized StubServer.Reply brokeList(StubServer.Request req) throws JSONException {
		String cid = req.param("cid", "329"), mobile = req.param("mobile", "");
		boolean all = "1".equals(req.param("isall"));
		List<JSONObject> found = new ArrayList<>();
		for (int i = posts.size() - 1; i >= 0; i--) {
			JSONObject p = posts.get(i);
			if (cid.equals(p.getString("cid")) && (all || mobile.equals(p.getString("mobile")))) {
				found.add(item(p));
			}
		}
		return ok(page(found, req));
	}

	private JSONObject item(JSONObject p) throws JSONException {
		JSONArray pics = p.optJSONArray("pics");
		return new JSONObject().put("id", p.getString("id")).put("hcid", p.getString("cid")).put("title", p.getString("title"))
				.put("content", p.getString("content")).put("datetime", p.getString("datetime")).put("fid", p.getString("id"))
				.put("mobile", p.getString("mobile")).put("username", p.optString("username", star(p.getString("mobile"))))
				.put("iconurl", url(p.optString("iconurl"))).put("source", p.optString("eventtime"))
				.put("image", pics != null && pics.length() > 0 ? url(pics.getJSONObject(0).getString("url")) : "")
				.put("special", "0").put("comments", p.optInt("comments"));
	}

	private synchronized StubServer.Reply brokeSubmit(StubServer.Request req) throws JSONException {
		String mobile = req.param("mobile", "");
		String title = req.param("title", ""), content = req.param("content", "");
		if (mobile.isEmpty()) {
			return fail(-1, "请先登录");
		}
		if (title.trim().isEmpty() || content.trim().isEmpty()) {
			return fail(-2, "标题和内容不能为空");
		}
		JSONArray pics = new JSONArray();
		for (int i = 0; i < 10; i++) {
			byte[] file = req.files.get("files" + i);
			if (file != null) {
				pics.put(new JSONObject().put("url", CoreService.saveUpload(file, "jpg")).put("remark", req.param("picremark" + i, "")));
			}
		}
		posts.add(new JSONObject().put("id", String.valueOf(nextId++)).put("cid", req.param("cid", "329")).put("title", title)
				.put("content", content).put("eventtime", req.param("eventtime", "")).put("mobile", mobile)
				.put("username", UserService.name(mobile)).put("iconurl", UserService.icon(mobile)).put("datetime", now()).put("pics", pics));
		return ok("提交成功，感谢您的参与");
	}

	/** article.json for a post (hcid 329/330) or a winners' notice; anything else goes on. */
	private synchronized StubServer.Reply article(StubServer.Request req, StubServer.Endpoint other) throws Exception {
		String id = req.param("id", "");
		JSONObject p = find(posts, id);
		if (p != null) {
			StringBuilder html = new StringBuilder("<p>").append(p.getString("content")).append("</p>");
			JSONArray piclist = new JSONArray(), pics = p.optJSONArray("pics");
			for (int i = 0; pics != null && i < pics.length(); i++) {
				String u = url(pics.getJSONObject(i).getString("url"));
				html.append("<p><img src=\"").append(u).append("\"/><br/>").append(pics.getJSONObject(i).optString("remark")).append("</p>");
				piclist.put(new JSONObject().put("url", u).put("url2", u));
			}
			List<JSONObject> same = new ArrayList<>();
			for (JSONObject q : posts) {
				if (q.getString("cid").equals(p.getString("cid"))) {
					same.add(q);
				}
			}
			int at = same.indexOf(p);
			return ok(new JSONObject().put("id", id).put("hcid", p.getString("cid")).put("title", p.getString("title"))
					.put("content", html.toString()).put("source", p.optString("username", star(p.getString("mobile"))))
					.put("datetime", p.getString("datetime")).put("collectionurl", NewsService.PAGES + id).put("isallowcomment", 1).put("commentcount", p.optInt("comments"))
					.put("isfavorites", NewsService.current.favorites.contains(req.param("mobile") + "|1|" + id) ? 1 : 0)
					.put("next_id", at > 0 ? same.get(at - 1).getString("id") : "")
					.put("prev_id", at < same.size() - 1 ? same.get(at + 1).getString("id") : "")
					.put("updatetime", 1).put("piclist", piclist).put("relatedarticles", new JSONArray()));
		}
		JSONObject w = find(events.getJSONArray("winners"), id);
		if (w != null) {
			return ok(new JSONObject(w.toString()).put("content", w.getString("content").replace("src=\"/", "src=\"" + server.base() + "/"))
					.put("isallowcomment", 1).put("updatetime", 1).put("relatedarticles", new JSONArray()));
		}
		return other != null ? other.handle(req) : fail(-1, "文章不存在");
	}

	// ---- photos ----

	private StubServer.Reply rounds(StubServer.Request req) throws JSONException {
		String type = req.param("type", "1");
		JSONArray out = new JSONArray();
		for (int i = 0; i < rounds.length(); i++) {
			if (type.equals(rounds.getJSONObject(i).optString("type"))) {
				out.put(rounds.getJSONObject(i));
			}
		}
		return ok(out);
	}

	private JSONObject photo(JSONObject p, String mobile) throws JSONException {
		Set<String> by = votes.get(p.getString("id"));
		JSONObject o = new JSONObject(p.toString());
		o.remove("voters");
		return o.put("votes", by.size()).put("isvote", by.contains(mobile) ? "1" : "0")
				.put("imgurl", url(p.getString("imgurl"))).put("imgtburl", url(p.optString("imgtburl", p.getString("imgurl"))))
				.put("votestatus", p.optInt("votestatus", 2)).put("ispass", p.optString("ispass", "1"));
	}

	private synchronized StubServer.Reply roundPhotos(StubServer.Request req) throws JSONException {
		String timeid = req.param("timeid", ""), mobile = req.param("mobile", "");
		List<JSONObject> found = new ArrayList<>();
		for (int i = photos.size() - 1; i >= 0; i--) {
			JSONObject p = photos.get(i);
			if ((timeid.isEmpty() || timeid.equals(p.optString("timeid"))) && "1".equals(p.optString("ispass", "1"))) {
				found.add(photo(p, mobile));
			}
		}
		return ok(page(found, req).put("remainingtime", 3600));
	}

	private synchronized StubServer.Reply myPhotos(StubServer.Request req) throws JSONException {
		String mobile = req.param("mobile", "");
		List<JSONObject> found = new ArrayList<>();
		for (int i = photos.size() - 1; i >= 0; i--) {
			if (mobile.equals(photos.get(i).optString("mobile"))) {
				found.add(photo(photos.get(i), mobile));
			}
		}
		return ok(page(found, req));
	}

	/** The featured pages of a weekly round (the latest when none is named): one group a day. */
	private synchronized StubServer.Reply featured(StubServer.Request req) throws JSONException {
		String id = req.param("id", ""), mobile = req.param("mobile", "");
		for (int i = 0; id.isEmpty() && i < rounds.length(); i++) {
			id = "2".equals(rounds.getJSONObject(i).optString("type")) ? rounds.getJSONObject(i).getString("id") : id;
		}
		List<JSONObject> groups = new ArrayList<>();
		for (int i = photos.size() - 1; i >= 0; i--) {
			JSONObject p = photos.get(i);
			if (!id.equals(p.optString("featured"))) {
				continue;
			}
			String date = p.getString("datetime").substring(0, 10);
			JSONObject g = null;
			for (JSONObject x : groups) {
				g = date.equals(x.getString("date")) ? x : g;
			}
			if (g == null) {
				groups.add(g = new JSONObject().put("id", String.valueOf(groups.size() + 1)).put("date", date).put("list", new JSONArray()));
			}
			g.getJSONArray("list").put(photo(p, mobile));
		}
		return ok(page(groups, req));
	}

	private synchronized StubServer.Reply photoDetail(StubServer.Request req) throws JSONException {
		JSONObject p = find(photos, req.param("id", ""));
		if (p == null) {
			return fail(-1, "图片不存在");
		}
		int at = photos.indexOf(p);
		String owner = p.optString("mobile");
		return ok(photo(p, req.param("mobile", "")).put("mobilestar", star(owner)).put("iconUrl", url("/img/avatar_" + owner + ".png"))
				.put("previd", at < photos.size() - 1 ? photos.get(at + 1).getString("id") : "")
				.put("nextid", at > 0 ? photos.get(at - 1).getString("id") : ""));
	}

	private synchronized StubServer.Reply vote(StubServer.Request req) throws JSONException {
		String mobile = req.param("mobile", "");
		Set<String> by = votes.get(req.param("id", ""));
		if (by == null) {
			return fail(-1, "图片不存在");
		}
		if (mobile.isEmpty()) {
			return fail(-2, "请先登录");
		}
		return by.add(mobile) ? ok("投票成功") : fail(-3, "您已经投过票了");
	}

	private synchronized StubServer.Reply upload(StubServer.Request req) throws JSONException {
		String mobile = req.param("mobile", "");
		byte[] file = req.files.get("file");
		if (mobile.isEmpty() || file == null) {
			return fail(-1, mobile.isEmpty() ? "请先登录" : "请选择图片");
		}
		String path = CoreService.saveUpload(file, "jpg"), id = String.valueOf(nextId++);
		String timeid = rounds.length() > 0 ? rounds.getJSONObject(0).getString("id") : "";
		photos.add(new JSONObject().put("id", id).put("timeid", timeid).put("mobile", mobile).put("content", req.param("content", ""))
				.put("imgurl", path).put("imgtburl", path).put("imgname", id + ".jpg").put("datetime", now()).put("intime", now()));
		votes.put(id, ConcurrentHashMap.newKeySet());
		return ok("上传成功");
	}

	// ---- events ----

	private StubServer.Reply eventList(StubServer.Request req) throws JSONException {
		JSONArray list = new JSONArray(), all = events.getJSONArray("events");
		for (int i = 0; i < all.length(); i++) {
			JSONObject e = new JSONObject(all.getJSONObject(i).toString());
			list.put(e.put("imgurl", url(e.optString("imgurl"))));
		}
		return ok(new JSONObject().put("count", list.length()).put("list", list));
	}

	private StubServer.Reply eventDetail(StubServer.Request req) throws JSONException {
		JSONObject e = find(events.getJSONArray("events"), req.param("id", ""));
		if (e == null) {
			return fail(-1, "活动不存在");
		}
		JSONObject out = new JSONObject(e.toString());
		out.remove("buttons");
		return ok(out.put("imgurl", url(e.optString("imgurl"))));
	}

	/** news_list.json of a winners' channel (hcid of an event button); other channels go on. */
	private StubServer.Reply winners(StubServer.Request req, StubServer.Endpoint other) throws Exception {
		String hcid = req.param("hcid", "");
		JSONArray all = events.getJSONArray("winners");
		List<JSONObject> list = new ArrayList<>();
		for (int i = 0; i < all.length(); i++) {
			JSONObject w = all.getJSONObject(i);
			if (hcid.equals(w.getString("hcid"))) {
				list.add(new JSONObject().put("id", w.getString("id")).put("hcid", hcid).put("title", w.getString("title"))
						.put("content", w.optString("summary")).put("datetime", w.optString("datetime")).put("special", "0").put("fid", "0"));
			}
		}
		if (list.isEmpty() && other != null) {
			return other.handle(req);
		}
		return ok(page(list, req).put("banner", new JSONArray()));
	}

	private static JSONObject find(Iterable<JSONObject> list, String id) throws JSONException {
		for (JSONObject o : list) {
			if (id.equals(o.getString("id"))) {
				return o;
			}
		}
		return null;
	}

	private static JSONObject find(JSONArray list, String id) throws JSONException {
		for (int i = 0; i < list.length(); i++) {
			if (id.equals(list.getJSONObject(i).getString("id"))) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}
}
