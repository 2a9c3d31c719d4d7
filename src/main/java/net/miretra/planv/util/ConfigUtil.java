package net.miretra.planv.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.WindowManager;

import java.util.Locale;
import java.util.UUID;

/**
 * Values that come from the device: locale, display, package info and connectivity.
 */
public class ConfigUtil {
	private static final String LOG_TAG = ConfigUtil.class.getSimpleName();

	private static Locale getLocale(Context context) {
		return context.getResources().getConfiguration().locale;
	}

	/** ISO country of the locale, e.g. "KR", as stored in the country column of TB_HOLIDAY. */
	public static String getCountry(Context context) {
		return getLocale(context).getCountry().toUpperCase(Locale.US);
	}

	public static String getLocaleCode(Context context) {
		return getLocale(context).toString();
	}

	public static String getLanguage(Context context) {
		return getLocale(context).getLanguage();
	}

	/** Lunar dates are Korean lunar dates, so they are offered with the Korean language. */
	public static boolean isLunarEnabled(Context context) {
		return "ko".equals(getLanguage(context));
	}

	public static boolean isSettingEnabled(Context context) {
		return isLunarEnabled(context);
	}

	/** The notice text ships with the app, so nothing on the device holds it back. */
	public static boolean isNoticeEnabled(Context context) {
		return true;
	}

	public static boolean canLoadAd(Context context) {
		return isNetworkAvailable(context);
	}

	public static int dpToPx(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density);
	}

	public static Display getDisplay(Context context) {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(LOG_TAG, e.toString());
			return "";
		}
	}

	/** Whether the check count comes before the unit word, as in Korean and Japanese. */
	public static boolean isCountFirst(Context context) {
		String language = getLanguage(context);
		return "ko".equals(language) || "ja".equals(language);
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** The error report form's reply field: an e-mail address. */
	public static boolean isValidPhone(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	public static String createSessionKey() {
		return UUID.randomUUID().toString();
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
