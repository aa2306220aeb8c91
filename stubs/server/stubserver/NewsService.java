/*
 * Part of the servers' replacement (see StubServer): news lists by channel and topic, articles,
 * hot topics with their two-sided votes, comments with replies and likes, favourites, search over
 * articles, apps and comments, keyword words, the circle feeds, traffic videos, dates of the key
 * articles, and the daily login prize. Seed content: stubs/data/news.json; comments, likes,
 * favourites and opinions are kept in memory (the users and their applause are UserService's).
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class NewsService {

	/** The site of the articles' pages that readers share (the code names no host for it). */
	static final String PAGES = "http://wap.example/wxxm/";
	private final JSONObject seed;
	/** The articles, newest first within a channel. */
	public final List<JSONObject> articles = new ArrayList<>();
	private final List<JSONObject> hots = new ArrayList<>();
	/** Every comment, reply and opinion (type 1 article, 2 app/page, 3 hot topic). */
	public final List<JSONObject> comments = new ArrayList<>();
	/** "mobile|commentid" of each like. */
	private final Set<String> likes = new HashSet<>();
	/** "mobile|type|id" of each favourite, in the order added. */
	public final List<String> favorites = new ArrayList<>();
	private final Set<String> prizes = new HashSet<>();
	private int nextComment = 100;
	/** The replies that a comment's row carries (sublist) before comment_sublist.json's pages. */
	private static final int FIRST = 3;

	private NewsService(JSONObject seed) throws Exception {
		this.seed = seed;
		addAll(articles, seed.getJSONArray("articles"));
		addAll(hots, seed.getJSONArray("hots"));
		addAll(comments, seed.getJSONArray("comments"));
	}

	/** The running service of the last server started (tests read its state). */
	public static NewsService current;

	public static void register(StubServer server) throws Exception {
		NewsService s = new NewsService(new JSONObject(server.data("news.json")));
		current = s;
		route(server, s, "/wxxm/news_list.json", s::newsList);
		route(server, s, "/wxxm/hot_list.json", s::hotList);
		route(server, s, "/wxxm/article.json", s::article);
		route(server, s, "/app/article.json", s::article);
		route(server, s, "/app/opinion_info.json", s::opinionInfo);
		route(server, s, "/app/opinion_submit.json", s::commentSubmit);
		route(server, s, "/app/article_comment.json", s::opinionList);
		route(server, s, "/wxxm/article_comment.json", s::commentList);
		route(server, s, "/wxxm/comment_list.json", s::commentList);
		route(server, s, "/wxxm/comment_sublist.json", s::commentSublist);
		route(server, s, "/wxxm/comment_submit.json", s::commentSubmit);
		route(server, s, "/wxxm/comment_addlaud.json", s::commentLaud);
		route(server, s, "/wxxm/comment_lauds.json", s::commentLauds);
		route(server, s, "/wxxm/comment_amount.json", s::commentAmount);
		route(server, s, "/wxxm/comment_search.json", s::myComments);
		route(server, s, "/wxxm/hotcomment.json", s::myComments);
		route(server, s, "/wxxm/bestcomment.json", s::myComments);
		route(server, s, "/wxxm/favorites_submit.json", s::favorite);
		route(server, s, "/wxxm/favorites_cancel.json", s::favorite);
		route(server, s, "/app/favorites_submit.json", s::favorite);
		route(server, s, "/app/favorites_cancel.json", s::favorite);
		route(server, s, "/wxxm/appisfavorites.json", s::isFavorite);
		route(server, s, "/wxxm/myfavorites.json", s::myFavorites);
		route(server, s, "/wxxm/searchwords.json", r -> ok(s.seed.getJSONArray("keywords")));
		route(server, s, "/wxxm/applist2.json", s::appSearch);
		route(server, s, "/wxxm/hotdate.json", s::hotDates);
		route(server, s, "/wxxm/hotarticle.json", s::hotArticles);
		route(server, s, "/wxxm/rss_list.json", r -> ok(page(list(s.seed.getJSONArray("circle")), r)));
		route(server, s, "/wxxm/weibo_list.json", s::weibo);
		route(server, s, "/wxxm/trafficvideo.json", s::videos);
		route(server, s, "/wxxm/logingift.json", s::loginGift);
	}

	private static void route(StubServer server, NewsService s, String path, StubServer.Endpoint e) {
		server.route(path, r -> {
			synchronized (s) {
				return e.handle(r);
			}
		});
	}

	// ---- news, topics, hot topics ----

	private Reply newsList(Request r) throws Exception {
		String keyword = r.param("keyword"), fid = r.param("fid"), hcid = r.param("hcid");
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject a : articles) {
			if (keyword != null ? a.getString("title").contains(keyword) || a.getString("content").contains(keyword)
					: fid != null ? fid.equals(a.getString("fid")) : a.getString("hcid").equals(hcid) && "0".equals(a.getString("fid"))) {
				found.add(item(a));
			}
		}
		JSONObject result = page(found, r);
		if (r.intParam("page", 1) == 1) {
			JSONArray banner = seed.getJSONObject("banners").optJSONArray(fid != null ? fid : String.valueOf(hcid));
			result.put("banner", banner == null ? new JSONArray() : banner);
			JSONArray idea = new JSONArray();
			JSONArray votes = fid == null ? null : seed.getJSONObject("topicVotes").optJSONArray(fid);
			for (int i = 0; votes != null && i < votes.length(); i++) {
				idea.put(hot(find(hots, votes.getString(i))).put("idea", 1));
			}
			result.put("idealist", idea);
		}
		return ok(result);
	}

	private JSONObject item(JSONObject a) throws Exception {
		return new JSONObject().put("id", a.get("id")).put("hcid", a.get("hcid")).put("title", a.get("title"))
				.put("content", a.getString("content").replaceAll("<[^>]*>", "")).put("image", a.get("image"))
				.put("special", a.get("special")).put("fid", a.get("fid")).put("source", a.get("source"))
				.put("datetime", a.get("datetime")).put("comments", count(1, a.getString("id")));
	}

	private Reply hotList(Request r) throws Exception {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject h : hots) {
			list.add(hot(h));
		}
		return ok(page(list, r));
	}

	/** A hot topic with its votes: the seed's plus the opinions sent since. */
	private JSONObject hot(JSONObject h) throws Exception {
		JSONObject o = new JSONObject(h.toString());
		for (JSONObject c : comments) {
			if (c.optInt("type") == 3 && c.getString("fid").equals(h.getString("id")) && c.optInt("isopinion") == 1) {
				String side = c.optInt("ideatype") == 1 ? "acount" : "bcount";
				o.put(side, o.getInt(side) + 1);
			}
		}
		return o;
	}

	private Reply article(Request r) throws Exception {
		boolean hot = r.path.startsWith("/app/");
		String id = r.param("id");
		JSONObject a = find(hot ? hots : articles, id);
		if (a == null) {
			return fail(-1, "文章不存在");
		}
		JSONObject o = new JSONObject().put("id", id).put("title", a.get("title")).put("hcid", a.get("hcid"))
				.put("content", a.get("content")).put("source", a.optString("source", "城市日报"))
				.put("datetime", a.get("datetime")).put("url", PAGES + id).put("collectionurl", PAGES + id).put("isallowcomment", 1).put("updatetime", 1)
				.put("commentcount", count(hot ? 3 : 1, id))
				.put("isfavorites", favorites.contains(r.param("mobile") + "|" + (hot ? 3 : 1) + "|" + id) ? 1 : 0);
		String prev = "", next = "";
		if (!hot) {
			List<JSONObject> same = new ArrayList<>();
			for (JSONObject b : articles) {
				if (b.get("hcid").equals(a.get("hcid")) && b.get("fid").equals(a.get("fid"))) {
					same.add(b);
				}
			}
			int i = same.indexOf(a);
			prev = i > 0 ? same.get(i - 1).getString("id") : "";
			next = i < same.size() - 1 ? same.get(i + 1).getString("id") : "";
			JSONArray related = new JSONArray();
			JSONArray ids = a.getJSONArray("related");
			for (int k = 0; k < ids.length(); k++) {
				related.put(item(find(articles, ids.getString(k))));
			}
			o.put("relatedarticles", related).put("piclist", new JSONArray().put(new JSONObject()
					.put("url", "http://203.0.113.10:8030/img/art" + id + ".png").put("url2", "http://203.0.113.10:8030/img/art" + id + ".png")));
		}
		return ok(o.put("prev_id", prev).put("next_id", next));
	}

	private Reply opinionInfo(Request r) throws Exception {
		JSONObject h = find(hots, r.param("id"));
		return h == null ? fail(-1, "话题不存在") : ok(hot(h).put("pid", h.get("hcid")).put("status", "1").put("intime", h.get("datetime")));
	}

	private Reply opinionList(Request r) throws Exception {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject c : comments) {
			if (c.optInt("type") == 3 && c.getString("fid").equals(r.param("fid")) && c.optInt("parentid") == 0) {
				list.add(comment(c));
			}
		}
		return ok(page(newestFirst(list), r));
	}

	// ---- comments ----

	private boolean matches(JSONObject c, Request r) {
		int type = r.intParam("type", 1);
		return c.optInt("type") == type && c.optString("fid").equals(r.param("fid", ""))
				&& (type != 1 || r.param("cid") == null || c.optString("cid").equals(r.param("cid")));
	}

	private Reply commentList(Request r) throws Exception {
		List<JSONObject> list = new ArrayList<>(), hot = new ArrayList<>();
		for (JSONObject c : comments) {
			if (c.optInt("parentid") == 0 && matches(c, r)) {
				JSONObject o = comment(c);
				list.add(o.put("sublist", firstReplies(c.getString("id"))));
				if (c.optInt("lauds") >= 3) {
					hot.add(o);
				}
			}
		}
		JSONObject result = page(newestFirst(list), r);
		return ok(result.put("hotlist", r.intParam("page", 1) == 1 ? new JSONArray(hot) : new JSONArray()));
	}

	/** A comment's first FIRST replies, as the lists show them under it; comment_sublist.json pages the rest. */
	JSONArray firstReplies(String parentId) throws Exception {
		JSONArray sub = new JSONArray();
		for (JSONObject reply : replies(parentId)) {
			if (sub.length() < FIRST) {
				sub.put(comment(reply));
			}
		}
		return sub;
	}

	private List<JSONObject> replies(String parentId) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject c : comments) {
			if (String.valueOf(c.optInt("parentid")).equals(parentId)) {
				list.add(c);
			}
		}
		return list;
	}

	/** The replies after the FIRST that the comment's row already holds, by page. */
	private Reply commentSublist(Request r) throws Exception {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject c : replies(r.param("parentid", ""))) {
			list.add(comment(c));
		}
		return ok(page(list.subList(Math.min(FIRST, list.size()), list.size()), r));
	}

	/** comment_submit.json, and the hot topics' opinion_submit.json (type 3, an opinion on a side). */
	private Reply commentSubmit(Request r) throws Exception {
		String mobile = r.param("mobile");
		if (mobile == null || mobile.isEmpty()) {
			return fail(-1, "请先登录");
		}
		if (r.param("content", "").trim().isEmpty()) {
			return fail(-1, "评论内容不能为空");
		}
		boolean opinion = r.path.startsWith("/app/");
		JSONObject c = new JSONObject().put("id", String.valueOf(nextComment++)).put("type", opinion ? 3 : r.intParam("type", 1))
				.put("cid", r.param("cid", "0")).put("fid", r.param("fid", "")).put("parentid", r.intParam("parentid", 0))
				.put("mobile", mobile).put("content", r.param("content")).put("intime", now()).put("lauds", 0);
		if (opinion) {
			c.put("isopinion", 1).put("ideatype", r.intParam("ideatype", 0));
		}
		comments.add(c);
		return ok(opinion ? "观点提交成功" : "评论成功");
	}

	private Reply commentLaud(Request r) throws Exception {
		String mobile = r.param("mobile");
		JSONObject c = find(comments, r.param("commentid"));
		if (mobile == null || c == null) {
			return fail(-1, "请先登录");
		}
		if (!likes.add(mobile + "|" + c.getString("id"))) {
			return fail(-1, "您已经赞过了");
		}
		c.put("lauds", c.optInt("lauds") + 1);
		return ok("点赞成功");
	}

	private Reply commentLauds(Request r) throws Exception {
		String id = r.param("commentid", "");
		JSONObject c = find(comments, id);
		List<JSONObject> list = new ArrayList<>();
		for (String like : likes) {
			if (like.endsWith("|" + id)) {
				String mobile = like.substring(0, like.indexOf('|'));
				list.add(user(new JSONObject().put("mobile", mobile).put("tomobile", c.get("mobile"))
						.put("commentid", Integer.parseInt(id)).put("intime", now()), mobile));
			}
		}
		return ok(page(list, r).put("page", r.intParam("page", 1)));
	}

	private int count(int type, String fid) {
		int n = 0;
		for (JSONObject c : comments) {
			if (c.optInt("type") == type && fid.equals(c.optString("fid"))) {
				n++;
			}
		}
		return n;
	}

	private Reply commentAmount(Request r) throws Exception {
		return ok(new JSONObject().put("comments", count(r.intParam("type", 2), r.param("id", ""))));
	}

	/** comment_search.json (by keyword), hotcomment.json and bestcomment.json (most liked). */
	private Reply myComments(Request r) throws Exception {
		List<JSONObject> list = new ArrayList<>();
		boolean search = r.path.endsWith("/comment_search.json");
		for (JSONObject c : comments) {
			if (search ? c.getString("content").contains(r.param("keyword", "\u0000")) : c.optInt("parentid") == 0) {
				list.add(comment(c));
			}
		}
		list = newestFirst(list);
		if (!search) {
			list.sort((a, b) -> b.optInt("lauds") - a.optInt("lauds"));
		}
		return ok(page(list, r));
	}

	/** A comment in the union of the shapes of NewsCommentData, MyCommentData and the hot-topic votes. */
	private JSONObject comment(JSONObject c) throws Exception {
		JSONObject o = user(new JSONObject(c.toString()), c.getString("mobile"));
		JSONObject target = c.optInt("type") == 3 ? find(hots, c.getString("fid")) : c.optInt("type") == 1 ? find(articles, c.getString("fid")) : null;
		String title = target == null ? "" : target.getString("title");
		return o.put("articletitle", title).put("articleid", c.get("fid")).put("datetime", c.get("intime"))
				.put("articleintime", target == null ? "" : target.get("datetime")).put("apptitle", title).put("pictitle", title);
	}

	/** Name and avatar of a user: the accounts' service's (UserService) when it runs, else the seed's. */
	private JSONObject user(JSONObject o, String mobile) throws Exception {
		JSONObject u = seed.getJSONObject("users").optJSONObject(mobile);
		String star = mobile.length() > 7 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
		String name = u == null ? star : u.getString("username"), icon = u == null ? "http://203.0.113.10:8030/img/avatar.png" : u.getString("iconurl");
		try {
			Class<?> users = Class.forName("stubserver.UserService");
			Object n = users.getMethod("name", String.class).invoke(null, mobile), i = users.getMethod("icon", String.class).invoke(null, mobile);
			name = n == null || n.toString().isEmpty() ? name : n.toString();
			icon = i == null || i.toString().isEmpty() ? icon : i.toString();
		} catch (ReflectiveOperationException e) {
			// no accounts' service: the seed's users
		}
		return o.put("mobilestar", star).put("username", name).put("iconurl", icon);
	}

	// ---- favourites ----

	private Reply favorite(Request r) throws Exception {
		String mobile = r.param("mobile");
		if (mobile == null || mobile.isEmpty()) {
			return fail(-1, "请先登录");
		}
		String key = mobile + "|" + r.param("type", "1") + "|" + r.param("id");
		if (r.path.endsWith("_cancel.json")) {
			favorites.remove(key);
			return ok("取消收藏成功");
		}
		if (!favorites.contains(key)) {
			favorites.add(key);
		}
		return ok("收藏成功");
	}

	private Reply isFavorite(Request r) {
		return ok(favorites.contains(r.param("mobile") + "|2|" + r.param("id")) ? "1" : "0");
	}

	private Reply myFavorites(Request r) throws Exception {
		String prefix = r.param("mobile") + "|" + r.param("type", "1") + "|";
		List<JSONObject> list = new ArrayList<>();
		for (int i = favorites.size() - 1; i >= 0; i--) {
			String f = favorites.get(i);
			if (!f.startsWith(prefix)) {
				continue;
			}
			String id = f.substring(prefix.length());
			JSONObject o = new JSONObject().put("id", String.valueOf(i + 1)).put("relateid", id).put("mobile", r.param("mobile"))
					.put("intime", now()).put("type", r.param("type"));
			JSONObject a = find(articles, id), h = find(hots, id);
			if (prefix.endsWith("|1|") && a != null) {
				list.add(o.put("article_id", id).put("article_title", a.get("title")).put("article_hcid", a.get("hcid"))
						.put("artcile_content", item(a).get("content")).put("image", a.get("image")));
			} else if (prefix.endsWith("|3|") && h != null) {
				list.add(hot(h).put("article_id", id).put("article_title", h.get("title")).put("article_hcid", h.get("hcid"))
						.put("relateid", id).put("mobile", r.param("mobile")).put("type", "3"));
			} else if (prefix.endsWith("|2|")) {
				JSONObject app = HomeService.current.app(id, null);
				app = app != null ? app : new JSONObject().put("title", "网页" + id).put("url", PAGES + id).put("urltype", "1");
				list.add(o.put("app_id", id).put("app_title", app.get("title")).put("app_url", app.optString("url"))
						.put("app_pkgname", app.optString("pkgname")).put("app_urltype", app.optString("urltype")));
			}
		}
		return ok(page(list, r));
	}

	// ---- search of the apps (HomeService's catalogue) ----

	private Reply appSearch(Request r) throws Exception {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject app : HomeService.current.apps(r.param("mobile"))) {
			if (app.getString("title").contains(r.param("keyword", "\u0000")) || app.getString("content").contains(r.param("keyword", "\u0000"))) {
				list.add(app);
			}
		}
		return ok(page(list, r));
	}

	// ---- key articles by date ----

	private Reply hotDates(Request r) throws Exception {
		JSONArray dates = new JSONArray();
		Set<String> seen = new HashSet<>();
		for (JSONObject a : articles) {
			String d = a.optString("hotdate");
			if (!d.isEmpty() && seen.add(d)) {
				dates.put(new JSONObject().put("date", d));
			}
		}
		return ok(dates);
	}

	private Reply hotArticles(Request r) throws Exception {
		String date = r.param("date", "");
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject a : articles) {
			String d = a.optString("hotdate");
			if (!d.isEmpty() && (date.isEmpty() ? d.equals(articles.get(0).optString("hotdate")) : date.startsWith(d))) {
				list.add(item(a));
			}
		}
		return ok(page(list, r));
	}

	// ---- circle, videos, applause, checks ----

	private Reply weibo(Request r) throws Exception {
		JSONArray feed = seed.getJSONObject("weibo").optJSONArray(r.param("feed", ""));
		List<JSONObject> list = new ArrayList<>();
		addAll(list, feed == null ? new JSONArray() : feed);
		return ok(page(list, r).getJSONArray("list"));
	}

	private Reply videos(Request r) throws Exception {
		List<JSONObject> list = new ArrayList<>();
		JSONArray all = seed.getJSONArray("videos");
		for (int i = 0; i < all.length(); i++) {
			JSONObject v = all.getJSONObject(i);
			if (v.getString("area").equals(r.param("areaid", "1")) && v.getString("sort").equals(r.param("sortid", "3"))) {
				list.add(v);
			}
		}
		return ok(page(list, r));
	}

	/** GET: the prompt's texts; POST: the day's prize, once per user (-2005, "already drawn", after). */
	private Reply loginGift(Request r) throws Exception {
		String mobile = r.param("mobile");
		if (mobile == null) {
			return Reply.json(new JSONObject().put("code", -2001).put("result", new JSONObject().put("activeTitle", "每日登录有礼")
					.put("noLoginTips", "登录即可抽奖").put("firstLoginTips", "今日首次登录，点击抽奖").put("weiboShareTips", "我在城市客户端中奖了")
					.put("winMsg", "恭喜中奖").put("noWinMsg", "谢谢参与")));
		}
		return prizes.add(mobile + "|" + now().substring(0, 10)) ? ok(new JSONObject().put("message", "恭喜获得奖品"))
				: Reply.json(new JSONObject().put("code", -2005).put("result", new JSONObject().put("message", "今天已经抽过奖了")));
	}

	// ---- helpers ----

	private static JSONObject find(List<JSONObject> list, String id) {
		for (JSONObject o : list) {
			if (o.optString("id").equals(id)) {
				return o;
			}
		}
		return null;
	}

	private static List<JSONObject> newestFirst(List<JSONObject> list) {
		list.sort((a, b) -> b.optString("intime").compareTo(a.optString("intime")));
		return list;
	}

	private static List<JSONObject> list(JSONArray a) throws Exception {
		List<JSONObject> l = new ArrayList<>();
		addAll(l, a);
		return l;
	}

	private static void addAll(List<JSONObject> into, JSONArray a) throws Exception {
		for (int i = 0; i < a.length(); i++) {
			into.add(a.getJSONObject(i));
		}
	}

	/** {count, list} of page "page" (from 1) of "num" items (default 10). */
	static JSONObject page(List<JSONObject> all, Request r) throws Exception {
		int num = r.intParam("num", 10), page = Math.max(1, r.intParam("page", 1));
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * num; i < Math.min(all.size(), page * num); i++) {
			list.put(all.get(i));
		}
		return new JSONObject().put("count", all.size()).put("list", list);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static Reply ok(Object result) {
		try {
			return Reply.json(new JSONObject().put("code", 1001).put("result", result));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static Reply fail(int code, String message) throws Exception {
		return Reply.json(new JSONObject().put("code", code).put("result", message));
	}
}
