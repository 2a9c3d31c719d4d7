/*
 * Persists a Settings object as encrypted text in the app-private file settings.pvs. saveSettings
 * encrypts settings.toString() with AesCipher, and loadSettings reads the file, joins its lines,
 * decrypts with the same key string and hands the text to Settings.parse. The two key literals
 * must stay identical, or files written earlier will not decrypt. Errors are only logged, so
 * loadSettings always returns an object, defaults included.
 */
package net.miretra.planv.data;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import net.miretra.planv.entity.Settings;
import net.miretra.planv.util.AesCipher;
import net.miretra.planv.util.StringUtils;

/**
 * 설정 데이터 관리
 */
public class SettingsManager {
    private static final String logTag = SettingsManager.class.getSimpleName();

    public static Settings loadSettings(Context context) {
        Settings settings = new Settings();

        InputStream fis = null;
        try {
            // Checking existence first lets a first run return default settings without going
            // through the exception path.
            String filePath = context.getFilesDir().getAbsolutePath() + File.separator + "settings.pvs";
            File settingFile = new File(filePath);
            if (!settingFile.exists()) {
                return settings;
            }

            fis = context.openFileInput("settings.pvs");
            if (fis != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(fis));

                StringBuffer sb = new StringBuffer();
                String inLine; // read line
                while ((inLine = reader.readLine()) != null) {
                    // Each line is trimmed and appended with no separator, so line breaks and
                    // surrounding spaces never reach decrypt.
                    sb.append(inLine.trim());
                }

                // If decrypt or parse throws, the exception is logged and the Settings object
                // built so far is returned.
                settings.parse(AesCipher.decrypt(StringUtils.nullToEmpty(sb.toString().trim()),
                        "OZcgqtSLIrGGtIg==GpMeDcK"));
            }

        } catch (Exception e) {
            Log.e(logTag, e.toString());

        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Log.e(logTag, e.toString());
                }
            }
        }

        return settings;
    }

    public static void saveSettings(Context context, Settings settings) {
        OutputStreamWriter osw = null;
        try {
            String content = settings.toString();
            // MODE_PRIVATE replaces any existing file contents instead of appending.
            osw = new OutputStreamWriter(context.openFileOutput("settings.pvs", Context.MODE_PRIVATE));
            osw.write(AesCipher.encrypt(content, "OZcgqtSLIrGGtIg==GpMeDcK"));

        } catch (Exception e) {
            Log.e(logTag, e.toString());

        } finally {
            if (osw != null) {
                try {
                    osw.close();
                } catch (IOException e) {
                    Log.e(logTag, e.toString());
                }
            }
        }
    }

    public static boolean isLocked(Context context) {
        // Every call reads and decrypts the whole file again, as does isMultiPlanMode.
        return loadSettings(context).isLock;
    }

    public static boolean isMultiPlanMode(Context context) {
        return loadSettings(context).useMultiPlanMode;
    }
}
