/*
 * Part of the servers' replacement (see StubServer): the images and web pages that the seed data
 * and the code name, and the files uploaded to it. An image path /img/<name> is served as a small
 * PNG of one solid colour taken from the name, so that each named image is a picture of its own;
 * each page of stubs/data/pages.json is a plain HTML page of its title and a line of text (with
 * the request's parameters put in for {name}); an upload is kept in memory and served back from
 * the path that saveUpload returns.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONObject;

public final class CoreService {

	private static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();
	private static final AtomicInteger NEXT = new AtomicInteger(1);

	public static void register(StubServer server) throws Exception {
		server.route("/img/", req -> new StubServer.Reply(200, "image/png", png(req.path, 48, 48)));
		JSONObject pages = new JSONObject(server.data("pages.json"));
		for (Iterator<String> it = pages.keys(); it.hasNext();) {
			String path = it.next(), title = pages.getJSONObject(path).getString("title");
			server.route(path, req -> {
				String text = pages.getJSONObject(path).getString("text");
				for (Map.Entry<String, String> q : req.query.entrySet()) {
					text = text.replace("{" + q.getKey() + "}", q.getValue().replace("&", "&amp;").replace("<", "&lt;"));
				}
				return StubServer.Reply.text("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
						+ title + "</h1><p>" + text + "</p></body></html>", "text/html; charset=UTF-8");
			});
		}
		server.route("/upload/", req -> {
			byte[] file = UPLOADS.get(req.path);
			return file == null ? StubServer.Reply.status(404) : new StubServer.Reply(200, "application/octet-stream", file);
		});
	}

	/** Keeps an uploaded file; returns the path that serves it back. */
	public static String saveUpload(byte[] content, String extension) {
		String path = "/upload/" + NEXT.getAndIncrement() + "." + extension;
		UPLOADS.put(path, content);
		return path;
	}

	/** A PNG of one colour, picked from the name. */
	static byte[] png(String name, int width, int height) throws IOException {
		int rgb = name.hashCode() & 0xffffff;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < height; y++) {
			raw.write(0);
			for (int x = 0; x < width; x++) {
				raw.write(rgb >> 16);
				raw.write(rgb >> 8);
				raw.write(rgb);
			}
		}
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
			raw.writeTo(z);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream h = new DataOutputStream(ihdr);
		h.writeInt(width);
		h.writeInt(height);
		h.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(out, "IHDR", ihdr.toByteArray());
		chunk(out, "IDAT", idat.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		d.writeInt(data.length);
		byte[] t = type.getBytes("US-ASCII");
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}
}
