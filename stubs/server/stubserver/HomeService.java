/*
 * Part of the servers' replacement (see StubServer): the start, home and app-service endpoints
 * (update info, share text, splash image, channels, city areas, banners, weather) and the one
 * catalogue of app services: the home tiles, the groups of the app-services tab and of the
 * subscription screens, and the apps that NewsService searches and lists as favourites. Seed
 * content: stubs/data/home*.json.
 * Image and page paths in the seed ("/img/…", "/web/…", "/files/…") are served as URLs of this
 * server.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HomeService {

	/** The running service of the last server started (NewsService reads its app catalogue). */
	public static HomeService current;

	private final StubServer server;
	private final JSONObject home;
	private final JSONObject apps;
	private final JSONArray channels;
	private HomeService(StubServer server) throws Exception {
		this.server = server;
		home = new JSONObject(abs(server.data("home.json")));
		apps = new JSONObject(abs(server.data("home_apps.json")));
		channels = new JSONArray(abs(server.data("home_channels.json")));
	}

	public static void register(StubServer server) throws Exception {
		HomeService s = new HomeService(server);
		current = s;
		server.route("/wxxm.json", req -> ok(s.home.getJSONObject("update")));
		server.route("/wxxm/msgpkg.json", req -> ok(s.home.getJSONObject("share")));
		server.route("/wxxm/loadingpic.json", req -> ok(s.home.getJSONObject("loadingpic")));
		server.route("/wxxm/channel.json", req -> ok(s.channels));
		server.route("/wxxm/cityarea.json", req -> ok(s.home.getJSONObject("cityarea")));
		server.route("/wxxm/weather.json", req -> ok(s.home.getJSONObject("weather")));
		server.route("/wxxm/banner.json", s::banners);
		server.route("/wxxm/indexapp.json", s::tiles);
		server.route("/wxxm/applist.json", s::groups);
		server.route("/wxxm/subscribe_list.json", s::groups);
	}

	/** Seed paths as URLs of this server. */
	private String abs(String json) {
		return json.replace("\"/img/", "\"" + server.base() + "/img/").replace("\"/web/", "\"" + server.base() + "/web/")
				.replace("\"/files/", "\"" + server.base() + "/files/");
	}

	static StubServer.Reply ok(Object result) throws Exception {
		return StubServer.Reply.json(new JSONObject().put("code", 1001).put("result", result));
	}

	private StubServer.Reply banners(StubServer.Request req) throws Exception {
		String channel = req.param("channelid", "0");
		JSONArray all = home.getJSONArray("banners"), out = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			if (channel.equals(all.getJSONObject(i).optString("channelid"))) {
				out.put(all.getJSONObject(i));
			}
		}
		return StubServer.Reply.json(new JSONObject().put("code", 1001).put("sharecontent",
				home.getJSONObject("share").getString("sharecontent")).put("result", out));
	}

	/** The catalogue's apps, each a copy whose isfavorites is the mobile's. */
	List<JSONObject> apps(String mobile) throws Exception {
		List<JSONObject> out = new ArrayList<>();
		JSONArray all = apps.getJSONArray("apps");
		synchronized (NewsService.current) {
			for (int i = 0; i < all.length(); i++) {
				JSONObject app = new JSONObject(all.getJSONObject(i).toString());
				out.add(app.put("isfavorites", NewsService.current.favorites.contains(mobile + "|2|" + app.getString("id")) ? 1 : 0));
			}
		}
		return out;
	}

	/** An app of the catalogue, or null. */
	JSONObject app(String id, String mobile) throws Exception {
		for (JSONObject app : apps(mobile)) {
			if (app.getString("id").equals(id)) {
				return app;
			}
		}
		return null;
	}

	/** A channel of channel.json, or null. */
	private JSONObject channel(String id) throws Exception {
		for (int i = 0; i < channels.length(); i++) {
			if (channels.getJSONObject(i).optString("id").equals(id)) {
				return channels.getJSONObject(i);
			}
		}
		return null;
	}

	/** The home tiles of a city area (none chosen yet: the default set). */
	private StubServer.Reply tiles(StubServer.Request req) throws Exception {
		JSONObject tiles = apps.getJSONObject("tiles");
		String area = req.param("cityareaid", "");
		JSONArray ids = tiles.optJSONArray(area);
		if (ids == null) {
			ids = tiles.getJSONArray("");
		}
		JSONArray list = new JSONArray();
		for (int i = 0; i < ids.length(); i++) {
			list.put(app(ids.getString(i), req.param("mobile")).put("isindex", 1));
		}
		return ok(new JSONObject().put("count", list.length()).put("list", list));
	}

	/**
	 * The groups of apps (applist.json, subscribe_list.json); isFilterIndex 1 leaves out the default home tiles. A
	 * group of channels (sort 4, each item's newschannelinfo a channel of channel.json) is only for subscribing.
	 */
	private StubServer.Reply groups(StubServer.Request req) throws Exception {
		JSONArray groups = apps.getJSONArray("groups"), out = new JSONArray();
		String index = "1".equals(req.param("isFilterIndex")) ? apps.getJSONObject("tiles").getJSONArray("").toString() : "[]";
		for (int g = 0; g < groups.length(); g++) {
			JSONObject group = groups.getJSONObject(g);
			JSONArray ids = group.optJSONArray("apps"), list = new JSONArray(), channelIds = group.optJSONArray("channels");
			if (channelIds != null && req.path.endsWith("/applist.json")) {
				continue;
			}
			for (int i = 0; ids != null && i < ids.length(); i++) {
				if (!index.contains("\"" + ids.getString(i) + "\"")) {
					list.put(app(ids.getString(i), req.param("mobile")));
				}
			}
			for (int i = 0; channelIds != null && i < channelIds.length(); i++) {
				list.put(new JSONObject().put("id", channelIds.getString(i)).put("sort", 4).put("channelid", channelIds.getInt(i))
						.put("newschannelinfo", channel(channelIds.getString(i))));
			}
			out.put(new JSONObject().put("id", group.getInt("id")).put("title", group.getString("title"))
					.put("isview", group.getString("isview")).put("orderid", group.getString("orderid")).put("list", list));
		}
		return ok(out);
	}
}
