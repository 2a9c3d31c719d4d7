// Stand-in for the Google Drive v2 REST API at https://www.googleapis.com: files list by q, insert
// (metadata only, or resumable media upload), download by downloadUrl (Bearer token), delete.
// Each file is <id>.json (its metadata) plus <id>.bin (its content) in one folder.
// downloadUrl is plain http on the given plain server: under Robolectric the SDK's own few Apache HTTP
// classes (SSLSocketFactory) win over httpclient's, so DefaultHttpClient cannot open https.
package server;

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
	static final Pattern CLAUSE = Pattern.compile("\\s*(?:(title|mimeType)\\s*(!?=)\\s*" + STR + "|" + STR
			+ "\\s+in\\s+parents|trashed\\s*(!?=)\\s*(true|false))\\s*(?:and\\s|$)");
	static final Pattern PARENTS = Pattern.compile("\"parents\"\\s*:\\s*\\[([^\\]]*)\\]");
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
		String id = UUID.randomUUID().toString().replace("-", "");
		String mimeType = field(meta, "mimeType");
		StringBuilder parents = new StringBuilder();
		for (String parent : parents(meta)) {
			parents.append(parents.length() > 0 ? "," : "").append("{\"id\":").append(str(parent)).append('}');
		}
		String json = "{\"kind\":\"drive#file\",\"id\":" + str(id) + ",\"title\":" + str(String.valueOf(field(meta, "title")))
				+ ",\"mimeType\":" + str(mimeType != null ? mimeType : type != null ? type : "application/octet-stream")
				+ ",\"parents\":[" + parents + "],\"labels\":{\"trashed\":false}"
				+ (content == null ? "" : ",\"downloadUrl\":" + str(download + "/drive/v2/files/" + id + "?alt=media")) + "}";
		if (content != null) {
			Files.write(new File(dir, id + ".bin").toPath(), content);
		}
		Files.writeString(new File(dir, id + ".json").toPath(), json);
		return json;
	}

	static boolean matches(String q, String json) {
		boolean ok = true;
		Matcher m = CLAUSE.matcher(q == null ? "" : q);
		for (int at = 0; at < m.regionEnd(); at = m.end(), m.region(at, m.regionEnd())) {
			if (!m.lookingAt()) {
				throw new IllegalArgumentException(q);
			}
			if (m.group(1) != null) {
				ok &= m.group(2).equals("=") == unescape(m.group(3)).equals(field(json, m.group(1)));
			} else if (m.group(4) != null) {
				ok &= parents(json).contains(unescape(m.group(4)));
			} else {
				ok &= m.group(5).equals("=") == m.group(6).equals("false");
			}
		}
		return ok;
	}

	static String field(String json, String name) {
		Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
		return m.find() ? unescape(m.group(1)) : null;
	}

	static List<String> parents(String json) {
		List<String> ids = new ArrayList<>();
		Matcher p = PARENTS.matcher(json);
		if (p.find()) {
			Matcher m = Pattern.compile("\"id\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(p.group(1));
			while (m.find()) {
				ids.add(unescape(m.group(1)));
			}
		}
		return ids;
	}

	static String unescape(String s) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\') {
				c = s.charAt(++i);
				if (c == 'u') {
					c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
					i += 4;
				} else {
					c = c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c;
				}
			}
			b.append(c);
		}
		return b.toString();
	}

	static String str(String s) {
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		}
		return b.append('"').toString();
	}

	static String error(int code, String message) {
		return "{\"error\":{\"code\":" + code + ",\"message\":" + str(message) + "}}";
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
