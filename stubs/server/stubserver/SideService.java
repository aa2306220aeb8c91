/*
 * Part of the servers' replacement (see StubServer): what the parts beside the screens ask for —
 * the desktop widget's headlines (widget_news.json, by hcid, at most num), the pushed articles
 * (articlepush.json, newest first) and the files the app downloads (/files/<name>: the update's
 * APK). Seed content: stubs/data/side.json; a file is served as <size> bytes made from its name.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SideService {

	private final JSONObject seed;
	/** The pushed articles, newest first. */
	private final JSONArray pushed;

	private SideService(StubServer server) throws Exception {
		seed = new JSONObject(server.data("side.json"));
		pushed = seed.getJSONArray("articlepush");
	}

	public static void register(StubServer server) throws Exception {
		SideService s = new SideService(server);
		server.route("/wxxm/widget_news.json", s::widgetNews);
		server.route("/wxxm/articlepush.json", req -> s.list(s.pushed, s.pushed.length()));
		server.route("/files/", s::file);
	}

	private StubServer.Reply widgetNews(StubServer.Request req) throws Exception {
		String hcid = req.param("hcid", "");
		JSONArray all = seed.getJSONArray("widget_news"), out = new JSONArray();
		for (int i = 0; i < all.length() && out.length() < req.intParam("num", 50); i++) {
			if (hcid.isEmpty() || hcid.equals(all.getJSONObject(i).getString("hcid"))) {
				out.put(all.getJSONObject(i));
			}
		}
		return list(out, out.length());
	}

	private StubServer.Reply list(JSONArray items, int count) throws Exception {
		return StubServer.Reply.json(new JSONObject().put("code", 1001)
				.put("result", new JSONObject().put("count", count).put("list", items)));
	}

	private StubServer.Reply file(StubServer.Request req) throws Exception {
		String name = req.path.substring("/files/".length());
		int size = seed.getJSONObject("files").optInt(name, -1);
		if (size < 0) {
			return StubServer.Reply.status(404);
		}
		return new StubServer.Reply(200, "application/vnd.android.package-archive", content(name, size));
	}

	/** The bytes served for a file: its name repeated, cut to size. */
	public static byte[] content(String name, int size) {
		byte[] unit = name.getBytes(java.nio.charset.StandardCharsets.UTF_8), out = new byte[size];
		for (int i = 0; i < size; i++) {
			out[i] = unit[i % unit.length];
		}
		return out;
	}
}
