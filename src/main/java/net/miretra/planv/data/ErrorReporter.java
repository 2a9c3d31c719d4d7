/*
 * Sends an error report to a remote server as a form POST and returns a message for the user,
 * which is empty on success. Each field is encrypted with AesCipher under one shared key before it
 * is sent, and the reply is decrypted with the same key. Only the first three characters of the
 * decrypted reply are checked against "200". postForm does the connection work and returns null
 * when any step throws.
 */
package net.miretra.planv.data;

import android.content.Context;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import net.miretra.planv.R;
import net.miretra.planv.util.AesCipher;
import net.miretra.planv.util.ConfigUtil;
import net.miretra.planv.util.StringUtils;

/**
 * 에러리포트 전송기능
 */
public class ErrorReporter {
	private static final String TAG = ErrorReporter.class.getSimpleName();

	public static String sendErrorReport(Context context, String sdkVersion, String appVersion, String model,
			String contents, String email) {
		// An empty result means success; the caller gets a non-empty localized message only on
		// failure.
		String result = "";

		// Connectivity is checked first, so no connection is attempted while offline.
		if (!ConfigUtil.isNetworkAvailable(context)) {
			result = context.getString(R.string.device_offline_error);
			return result;
		}

		String recive = "";
		StringBuffer parameters = new StringBuffer();
		parameters.append("sdkVersion=");
		parameters.append(AesCipher.encrypt(sdkVersion, "QQUbOB3iUeLQiFSrKXBC5A=="));
		parameters.append("&appVersion=");
		parameters.append(AesCipher.encrypt(appVersion, "QQUbOB3iUeLQiFSrKXBC5A=="));
		parameters.append("&model=");
		parameters.append(AesCipher.encrypt(model, "QQUbOB3iUeLQiFSrKXBC5A=="));
		parameters.append("&contents=");
		parameters.append(AesCipher.encrypt(contents, "QQUbOB3iUeLQiFSrKXBC5A=="));
		parameters.append("&email=");
		parameters.append(AesCipher.encrypt(email, "QQUbOB3iUeLQiFSrKXBC5A=="));
		recive = postForm("http://reports.example/android/planv/errorReport/save.do", parameters.toString());
		recive = AesCipher.decrypt(recive, "QQUbOB3iUeLQiFSrKXBC5A==");
		recive = StringUtils.nullToEmpty(recive);
		// Keeps only a three-character status prefix: for example "200OK" becomes "200" and
		// passes, while a reply of two characters or fewer becomes "" and yields the server error.
		recive = recive.length() > 2 ? recive.substring(0, 3) : "";
		if (!"200".equals(recive)) {
			result = context.getString(R.string.server_connection_error);
		}
		return result;
	}

	private static String postForm(String url, String params) {
		String retVal = null;
		HttpURLConnection conn = null;
		BufferedReader br = null;
		BufferedOutputStream bos = null;
		try {
			URL postURL = new URL(url);
			conn = (HttpURLConnection) postURL.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			bos = new BufferedOutputStream(conn.getOutputStream());
			// Sends the body in the platform default charset; null params send an empty body.
			bos.write(StringUtils.nullToEmpty(params).getBytes());
			bos.flush();
			br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			StringBuffer sb = new StringBuffer();
			String line;
			// Response lines are joined without separators, so line breaks in the reply are
			// dropped.
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			retVal = sb.toString();
		} catch (Exception e) {
			// Any failure leaves retVal null.
			Log.e(TAG, e.toString());
		} finally {
			// Each stream is closed in its own try so that one close failure does not skip the
			// others or the disconnect.
			if (br != null) {
				try {
					br.close();
				} catch (Exception e) {
					Log.e(TAG, e.toString());
				}
			}
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e) {
					Log.e(TAG, e.toString());
				}
			}
			if (conn != null)
				conn.disconnect();
		}
		return retVal;
	}

}
