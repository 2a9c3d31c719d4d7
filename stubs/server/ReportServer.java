// Stand-in for the error-report receiver at http://reports.example/android/planv/errorReport/save.do:
// decrypts each report into a text file and answers "200" encrypted the way AesCipher does.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ReportServer {
	static final String KEY = "QQUbOB3iUeLQiFSrKXBC5A==";

	public static HttpServer start(int port, File dir) throws IOException {
		dir.mkdirs();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/android/planv/errorReport/save.do", ex -> {
			StringBuilder report = new StringBuilder();
			for (String pair : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					report.append(pair, 0, eq).append(": ")
							.append(cipher(Cipher.DECRYPT_MODE, pair.substring(eq + 1).replaceAll("\\s", ""))).append('\n');
				}
			}
			Files.writeString(new File(dir, "report-" + System.currentTimeMillis() + ".txt").toPath(), report);
			byte[] reply = cipher(Cipher.ENCRYPT_MODE, "200 OK").getBytes(UTF_8);
			ex.sendResponseHeaders(200, reply.length);
			ex.getResponseBody().write(reply);
			ex.close();
		});
		server.start();
		return server;
	}

	static String cipher(int mode, String text) {
		if (text.isEmpty()) {
			return "";
		}
		try {
			byte[] key = Arrays.copyOf(MessageDigest.getInstance("MD5").digest(KEY.getBytes()), 16);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
			return mode == Cipher.ENCRYPT_MODE
					? Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(UTF_8)))
					: new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), UTF_8);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
