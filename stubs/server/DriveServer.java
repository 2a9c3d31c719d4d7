// Stand-in for the Google Drive v2 REST API at https://www.googleapis.com: files list by q, insert
// (metadata only, or resumable media upload), download by downloadUrl (Bearer token), delete.
// Each file is <id>.json (its metadata) plus <id>.bin (its content) in one folder.
// downloadUrl is plain http on the given plain server: under Robolectric the SDK's own few Apache HTTP
// classes (SSLSocketFactory) win over httpclient's, so DefaultHttpClient cannot open https.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class DriveServer implements HttpHandler {
	static final String STR = "'((?:[^'\\\\]|\\\\.)*)'";
	/**
	 * Only these clauses are accepted, joined by and: title or mimeType with = or !=, 'id' in
	 * parents, and trashed with = or !=. The real q language has more fields and operators, as
	 * well as or and parentheses. Anything else fails here with 400.
	 */
	static final Pattern CLAUSE = Pattern.compile("\\s*(?:(title|mimeType)\\s*(!?=)\\s*" + STR + "|" + STR
			+ "\\s+in\\s+parents|trashed\\s*(!?=)\\s*(true|false))\\s*(?:and\\s|$)");
	static final char[] PASS = "changeit".toCharArray();

	final File dir;
	final String download;
	final Map<String, String[]> uploads = new ConcurrentHashMap<>();

	DriveServer(File dir, String download) {
		this.dir = dir;
		this.download = download;
	}

	public static HttpsServer start(int port, File dir, File keys, HttpServer plain) throws Exception {
		File keyStore = new File(keys, "server.jks");
		File trustStore = new File(keys, "truststore.jks");
		if (!trustStore.exists()) {
			keys.mkdirs();
			keyStore.delete();
			File cert = new File(keys, "server.cer");
			keytool("-genkeypair", "-alias", "googleapis", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
					"-dname", "CN=www.googleapis.com", "-ext", "SAN=dns:www.googleapis.com",
					"-keystore", keyStore.getPath(), "-storepass", "changeit", "-keypass", "changeit");
			keytool("-exportcert", "-alias", "googleapis", "-keystore", keyStore.getPath(), "-storepass", "changeit",
					"-file", cert.getPath());
			keytool("-importcert", "-noprompt", "-alias", "googleapis", "-file", cert.getPath(),
					"-keystore", trustStore.getPath(), "-storepass", "changeit");
		}
		KeyStore store = KeyStore.getInstance(keyStore, PASS);
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, PASS);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		dir.mkdirs();
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		int plainPort = plain.getAddress().getPort();
		DriveServer handler = new DriveServer(dir, "http://www.googleapis.com" + (plainPort == 80 ? "" : ":" + plainPort));
		server.createContext("/", handler);
		plain.createContext("/drive/v2/files/", handler);
		server.start();
		return server;
	}

	static void keytool(String... args) throws Exception {
		List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/keytool"));
		cmd.addAll(Arrays.asList(args));
		if (new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD)
				.start().waitFor() != 0) {
			throw new IOException("keytool failed: " + cmd);
		}
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String method = ex.getRequestMethod();
		String path = ex.getRequestURI().getPath();
		String host = "https://" + ex.getRequestHeaders().getFirst("Host");
		Map<String, String> query = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			query.put(pair.substring(0, Math.max(eq, 0)), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
		}
		InputStream in = ex.getRequestBody();
		if ("gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
			in = new GZIPInputStream(in);
		}
		byte[] body = in.readAllBytes();
		try {
			if (path.equals("/drive/v2/files") && method.equals("GET")) {
				StringBuilder items = new StringBuilder();
				File[] metas = dir.listFiles((d, name) -> name.endsWith(".json"));
				// All matches come back at once, with the least recently modified first. There is
				// no maxResults or nextPageToken paging as in the real files.list.
				Arrays.sort(metas, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
				for (File meta : metas) {
					String json = Files.readString(meta.toPath());
					if (matches(query.get("q"), json)) {
						items.append(items.length() > 0 ? "," : "").append(json);
					}
				}
				reply(ex, 200, "{\"kind\":\"drive#fileList\",\"items\":[" + items + "]}");
			} else if (path.equals("/drive/v2/files") && method.equals("POST")) {
				reply(ex, 200, create(new String(body, UTF_8), null, null));
			} else if (path.equals("/upload/drive/v2/files") && method.equals("POST")) {
				String id = UUID.randomUUID().toString();
				uploads.put(id, new String[] {new String(body, UTF_8), ex.getRequestHeaders().getFirst("X-Upload-Content-Type")});
				ex.getResponseHeaders().set("Location", host + path + "?uploadType=resumable&upload_id=" + id);
				reply(ex, 200, "");
			} else if (path.equals("/upload/drive/v2/files") && method.equals("PUT")) {
				String[] upload = uploads.remove(query.get("upload_id"));
				reply(ex, 200, create(upload[0], upload[1], body));
			} else if (path.startsWith("/drive/v2/files/") && new File(dir, path.substring(16) + ".json").exists()) {
				String id = path.substring(16);
				if (method.equals("DELETE")) {
					new File(dir, id + ".json").delete();
					new File(dir, id + ".bin").delete();
					ex.sendResponseHeaders(204, -1);
					ex.close();
				} else if (method.equals("GET") && "media".equals(query.get("alt"))) {
					String auth = ex.getRequestHeaders().getFirst("Authorization");
					if (auth == null || !auth.startsWith("Bearer ")) {
						reply(ex, 401, error(401, "Login Required"));
					} else {
						send(ex, 200, Files.readAllBytes(new File(dir, id + ".bin").toPath()), "application/octet-stream");
					}
				} else {
					reply(ex, 200, Files.readString(new File(dir, id + ".json").toPath()));
				}
			} else {
				reply(ex, 404, error(404, "Not Found"));
			}
		} catch (IllegalArgumentException e) {
			reply(ex, 400, error(400, "Invalid query: " + e.getMessage()));
		}
	}

	String create(String meta, String type, byte[] content) throws IOException {
		JsonObject in = JsonParser.parseString(meta).getAsJsonObject();
		String id = UUID.randomUUID().toString().replace("-", "");
		JsonObject file = new JsonObject();
		file.addProperty("kind", "drive#file");
		file.addProperty("id", id);
		file.addProperty("title", String.valueOf(field(in, "title")));
		String mimeType = field(in, "mimeType");
		file.addProperty("mimeType", mimeType != null ? mimeType : type != null ? type : "application/octet-stream");
		JsonArray parents = new JsonArray();
		for (String parent : parents(in)) {
			JsonObject ref = new JsonObject();
			ref.addProperty("id", parent);
			parents.add(ref);
		}
		file.add("parents", parents);
		JsonObject labels = new JsonObject();
		// There is no trash or untrash route here, so every stored file keeps trashed false. In
		// real Drive a file can be moved to the trash and back.
		labels.addProperty("trashed", false);
		file.add("labels", labels);
		if (content != null) {
			file.addProperty("downloadUrl", download + "/drive/v2/files/" + id + "?alt=media");
			Files.write(new File(dir, id + ".bin").toPath(), content);
		}
		Files.writeString(new File(dir, id + ".json").toPath(), file.toString());
		return file.toString();
	}

	static boolean matches(String q, String json) {
		JsonObject file = JsonParser.parseString(json).getAsJsonObject();
		boolean ok = true;
		Matcher m = CLAUSE.matcher(q == null ? "" : q);
		for (int at = 0; at < m.regionEnd(); at = m.end(), m.region(at, m.regionEnd())) {
			if (!m.lookingAt()) {
				throw new IllegalArgumentException(q);
			}
			if (m.group(1) != null) {
				ok &= m.group(2).equals("=") == unescape(m.group(3)).equals(field(file, m.group(1)));
			} else if (m.group(4) != null) {
				ok &= parents(file).contains(unescape(m.group(4)));
			} else {
				ok &= m.group(5).equals("=") == m.group(6).equals("false");
			}
		}
		return ok;
	}

	static String field(JsonObject json, String name) {
		return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
	}

	static List<String> parents(JsonObject json) {
		List<String> ids = new ArrayList<>();
		if (json.has("parents")) {
			for (JsonElement ref : json.getAsJsonArray("parents")) {
				ids.add(ref.getAsJsonObject().get("id").getAsString());
			}
		}
		return ids;
	}

	/** A q string literal escapes ' and \ with a backslash. */
	static String unescape(String s) {
		return s.replaceAll("\\\\(.)", "$1");
	}

	static String error(int code, String message) {
		JsonObject error = new JsonObject();
		error.addProperty("code", code);
		error.addProperty("message", message);
		JsonObject body = new JsonObject();
		body.add("error", error);
		return body.toString();
	}

	static void reply(HttpExchange ex, int code, String json) throws IOException {
		send(ex, code, json.getBytes(UTF_8), "application/json; charset=UTF-8");
	}

	static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}
}
