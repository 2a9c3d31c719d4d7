/*
 * Backs up and restores plans and check data as encrypted text. serializeData joins the plan text
 * and the check text with SEPARATOR. buildBackup and writeBackupFile encrypt that text under IV
 * and prefix it with MARK. Backups are kept as .plv files in a planV folder on external storage.
 * loadBackup and restoreBackup strip MARK and decrypt, then applyBackup splits the text, parses
 * both parts, inserts plans, saves checks and creates stats for each plan. Public methods report
 * results as localized messages instead of throwing.
 */
package net.miretra.planv.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import net.miretra.planv.R;
import net.miretra.planv.entity.CheckDatas;
import net.miretra.planv.entity.Plan;
import net.miretra.planv.entity.Plans;
import net.miretra.planv.util.AesCipher;
import net.miretra.planv.util.StringUtils;

@SuppressLint("DefaultLocale")
public class PlanBackup {
	private static final String TAG = PlanBackup.class.getSimpleName();
	/**
	 * applyBackup splits at the first occurrence of this marker, so it must not appear inside the
	 * plan text.
	 */
	static final String SEPARATOR = "[tbdlmt]";
	static final String IV = "GpMeDcKOZcgqtSLIrGGtIg==";
	/**
	 * Prefix that identifies encrypted backup text; decryption is attempted only on text that
	 * starts with it.
	 */
	static final String MARK = "=kt/7y9SdvYr+/OY8gJRZ+o0Qw==+";

	/**
	 * 백업 데이터 생성
	 * 
	 * @param context
	 * @return 백업 데이터
	 */
	public static String buildBackup(Context context) {
		// Unlike saveBackup, this does not check for empty data; empty text is still encrypted and
		// prefixed.
		String data = serializeData(context);
		return MARK + AesCipher.encrypt(data, IV);
	}

	/**
	 * 백업기능(파일로 저장)
	 * 
	 * @param context
	 * @param fileName
	 * @return 결과 메시지
	 */
	public static String saveBackup(Context context, String fileName) {
		String message = "";
		if (!isStorageMounted())
			return context.getString(R.string.backup_file_error);

		try {
			String data = serializeData(context);
			// Data is empty when there are no plans and no checks, or when loading throws before
			// anything is appended.
			if (StringUtils.isEmpty(data))
				message = context.getString(R.string.backup_empty_error);
			else {
				if (writeBackupFile(data, fileName))
					message = context.getString(R.string.backup_done);
				else
					message = context.getString(R.string.backup_creation_error);
			}
		} catch (Exception e) {
			message = context.getString(R.string.backup_creation_error);
			Log.e(TAG, e.toString());
		}
		return message;
	}

	/**
	 * 백업파일 삭제
	 * 
	 * @param fileName
	 * @return 성공여부
	 */
	public static boolean deleteBackup(String fileName) {
		boolean success = false;
		try {
			// The extension is added only when missing: "a" becomes "a.plv", while "a.PLV" is kept
			// as it is.
			if (!fileName.toLowerCase().endsWith(".plv")) {
				fileName = fileName + ".plv";
			}
			String backupDirectory = getBackupDirectory();
			String filePath = backupDirectory + File.separator + fileName;
			File file = new File(filePath);
			// A missing file gives false, not an error.
			if (file.exists()) {
				success = file.delete();
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return success;
	}

	/**
	 * 백업 파일생성
	 * 
	 * @param data
	 * @param fileName
	 * @return 파일생성 성공여부
	 */
	private static boolean writeBackupFile(String data, String fileName) {
		boolean success = false;
		FileOutputStream fos = null;
		try {
			data = MARK + AesCipher.encrypt(data, IV);

			if (!isStorageMounted())
				return success;

			String backupDirectory = getBackupDirectory();
			File file = new File(backupDirectory);
			if (!file.exists()) {
				// mkdir creates only the last folder level and its result is not checked; a
				// failure surfaces when the stream is opened below.
				file.mkdir();
			}

			String filePath = backupDirectory + File.separator + fileName + ".plv";
			// Removes any existing backup with the same name before the new one is written.
			deleteBackup(fileName);

			fos = new FileOutputStream(filePath);
			fos.write(data.getBytes());
			// Success is set only after the write returns; a failure on close is only logged.
			success = true;
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					Log.e(TAG, e.toString());
				}
			}
		}
		return success;
	}

	/**
	 * 백업된 파일목록
	 * 
	 * @return 파일명 배열
	 */
	public static String[] listBackups() {
		// Callers must handle null, which is returned when storage is unmounted or the folder is
		// missing or empty.
		String[] fileNames = null;
		try {
			if (!isStorageMounted())
				return fileNames;

			String backupDirectory = getBackupDirectory();
			File file = new File(backupDirectory);
			if (file.exists()) {
				File[] files = file.listFiles();
				if (files != null && files.length > 0) {
					// The array has one entry per file in the folder: "a.plv" is listed as "a",
					// while "notes.txt" keeps its full name.
					fileNames = new String[files.length];
					for (int i = 0; i < files.length; i++) {
						String fileName = files[i].getName();
						if (fileName.toLowerCase().endsWith(".plv")) {
							fileName = fileName.substring(0, fileName.lastIndexOf(".plv"));
						}
						fileNames[i] = fileName;
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return fileNames;
	}

	/**
	 * 플랜/체크데이터 직렬화
	 * 
	 * @param context
	 * @return 결합된 문자열
	 */
	private static String serializeData(Context context) {
		StringBuffer buffer = new StringBuffer();
		try {
			Plans plans = PlanManager.loadPlans(context);
			// getAllCheckDatas returns null when its query fails; the isEmpty call then throws,
			// the error is logged, and an empty string is returned.
			CheckDatas checks = CheckDataManager.getAllCheckDatas(context);
			// Text is built whenever at least one side has data, so one empty part is still
			// serialized.
			if (plans.isEmpty() && checks.isEmpty()) {
				return "";
			}
			buffer.append(plans.toString());
			buffer.append(SEPARATOR);
			buffer.append(checks.toString());
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return buffer.toString();
	}

	/**
	 * 백업파일 불러오기(저장)
	 * 
	 * @param context
	 * @param fileName
	 * @return 결과메시지
	 */
	public static String loadBackup(Context context, String fileName) {
		String data = "";
		String message = "";
		if (!isStorageMounted())
			return context.getString(R.string.backup_file_error);

		try {
			if (!fileName.toLowerCase().endsWith(".plv")) {
				fileName = fileName + ".plv";
			}
			// If reading fails, data stays empty and applyBackup returns false, which gives
			// restore_error.
			data = readBackupFile(fileName);
			message = applyBackup(context, data) ? context.getString(R.string.backup_applied) : context
					.getString(R.string.restore_error);
		} catch (Exception e) {
			message = context.getString(R.string.restore_error);
			Log.e(TAG, e.toString());
		}
		return message;
	}

	/**
	 * 백업파일 불러옴
	 * 
	 * @param fileName
	 * @return 백업데이터(복호화됨)
	 */
	private static String readBackupFile(String fileName) {
		String data = "";
		FileInputStream fis = null;
		try {
			if (!isStorageMounted()) {
				return data;
			}

			fis = new FileInputStream(getBackupDirectory() + File.separator + fileName);
			// The buffer is sized from available(); for an empty file the buffer has zero length,
			// the loop ends at once, and data stays empty.
			byte[] bs = new byte[fis.available()];
			StringBuffer sb = new StringBuffer();
			int read;
			while ((read = fis.read(bs)) > 0) {
				sb.append(new String(bs, 0, read));
			}
			data = sb.toString().trim();
			int mark = -1;
			// Text without MARK is returned undecrypted and passed on unchanged.
			if (data.startsWith(MARK)) {
				// Because the text starts with MARK, indexOf gives 0 and mark becomes
				// MARK.length().
				mark = data.indexOf(MARK);
				mark += MARK.length();
			}

			if (data.length() > 0 && mark >= 0) {
				data = AesCipher.decrypt(data.substring(mark), IV);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
		return data;
	}

	/**
	 * 외부스토리지 마운트 상태
	 * 
	 * @return 상태
	 */
	private static boolean isStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 백업디렉토리 패스
	 * 
	 * @return 백업디렉토리 경로
	 */
	private static String getBackupDirectory() {
		String storagePath = "";
		if (isStorageMounted()) {
			storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		// When storage is unmounted, the path reduces to separator plus "planV"; callers check the
		// mount state first.
		return storagePath + File.separator + "planV";
	}

	/**
	 * 파일 백업데이터 복구
	 * 
	 * @param context
	 * @param data
	 * @return 결과메시지
	 */
	public static String restoreBackup(Context context, String data) {
		String message = "";
		int mark = -1;
		// Unlike readBackupFile, text without MARK is turned into "" here, so applyBackup fails
		// and restore_error is returned.
		if (data.startsWith(MARK)) {
			mark = data.indexOf(MARK);
			mark += MARK.length();
		}
		if (data.length() > 0 && mark >= 0) {
			data = AesCipher.decrypt(data.substring(mark), IV);
		} else {
			data = "";
		}
		try {
			message = applyBackup(context, data) ? context.getString(R.string.backup_applied) : context
					.getString(R.string.restore_error);
		} catch (Exception e) {
			message = context.getString(R.string.restore_error);
			Log.e(TAG, e.toString());
		}
		return message;
	}

	/**
	 * 백업데이터 적용
	 * 
	 * @param context
	 * @param data
	 * @return 성공여부
	 */
	private static boolean applyBackup(Context context, String data) {
		boolean success = false;
		try {
			// A missing separator gives -1, so substring(0, -1) throws and the method returns
			// false.
			int separator = data.indexOf(SEPARATOR);
			String plansData = data.substring(0, separator);
			String checksData = data.substring(separator + SEPARATOR.length());
			Plans plans = new Plans();
			CheckDatas checks = new CheckDatas();
			plans.parse(plansData);
			checks.parse(checksData);
			// Plans are inserted before checks, stats are created for every parsed plan, and
			// earlier writes are not undone when a later step falls short.
			int applyPlans = PlanManager.insertPlans(context, plans);
			int applyChecks = CheckDataManager.saveCheckDatas(context, checks);
			for (Plan plan : plans) {
				StatsManager.createPlanStats(context, plan);
			}
			// Counts must match exactly: for example, 3 plans parsed but 2 inserted gives false,
			// even though those 2 rows stay saved.
			success = applyPlans == plans.size() && applyChecks == checks.size();
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return success;
	}

}
