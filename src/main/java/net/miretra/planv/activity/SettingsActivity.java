/*
 * A settings screen with switches for multi-plan mode and passcode lock, rows for backup and
 * restore and for error reports, and the app's version name. Drive access begins in
 * startDriveAuth. It either asks for an account with request code 1, or starts a DriveAuthTask
 * using the account name saved in PLANV_GDRIVE_PREFERENCE. onActivityResult continues that flow
 * after the account choice or after an authorization request with code 2. loadDriveFiles finds or
 * creates the PlanV folder and gathers its files, and downloadFileContent reads a file using the
 * static access token. Settings are reread on every resume.
 */
package net.miretra.planv.activity;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.Drive.Files;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.api.services.drive.model.ParentReference;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import net.miretra.planv.R;
import net.miretra.planv.customview.SwitchButton;
import net.miretra.planv.data.SettingsManager;
import net.miretra.planv.entity.Settings;
import net.miretra.planv.util.ConfigUtil;
import net.miretra.planv.util.StringUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SettingsActivity extends BaseActivity2 {

    Context context;

    Settings settings;
    /**
     * A snapshot of useMultiPlanMode taken in onCreate, which onResume does not refresh.
     */
    boolean multiPlanEnabled;

    static final String TAG = SettingsActivity.class.getSimpleName();

    // フラグ

    private boolean saving = false;
    /**
     * When true, finish replaces any earlier result with code 1311.
     */
    boolean resultRequested = false;

    // GDrive

    GoogleAccountCredential credential;
    /**
     * Static so the static methods below can read the service and token without an instance.
     */
    static Drive driveService;
    static String accessToken;
    /**
     * Points at the PlanV folder found by loadDriveFiles.
     */
    ParentReference folderReference;
    /**
     * Holds Drive File objects from the PlanV folder and is cleared at the start of each load.
     */
    ArrayList<Object> driveFiles = new ArrayList<Object>();

    // ビュー

    private SwitchButton multiPlanSwitch;
    private SwitchButton lockSwitch;

    public static String downloadFileContent(File file) {

        // Stays "" if any step fails, since every exception is only logged.
        String result = "";

        // アクセス

        try {
            // GoogleDriveサービスからの取得

            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(file.getDownloadUrl());
            // The request authorizes with the static accessToken as a bearer token.
            httpGet.setHeader("Authorization", "Bearer " + accessToken);
            HttpResponse httpResponse = httpClient.execute(httpGet);
            InputStream fileStream = httpResponse.getEntity().getContent();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Copies the body in 4096-byte chunks until read returns -1 at the end of the stream.
            while ((len = fileStream.read(buffer)) != -1) {
                text.write(buffer, 0, len);
            }
            // toString decodes with the platform default charset, and trim drops leading and
            // trailing whitespace.
            result = text.toString().trim();

            if (fileStream != null) {
                fileStream.close();
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        return result;
    }

    public static Drive getDriveService() {
        return driveService;
    }

    // GoogleDriveの認証開始(アカウント未選択ならアカウント選択)

    static void startDriveAuth(SettingsActivity activity) {
        // Builds an OAuth2 credential for the full Drive scope on each call.
        activity.credential = GoogleAccountCredential.usingOAuth2(activity.context, "https://www.googleapis.com/auth/drive");
        String accountName = activity.context.getSharedPreferences("PLANV_GDRIVE_PREFERENCE", Context.MODE_PRIVATE)
                .getString("GDRIVE_ACCOUNT_NAME", "");
        // With no saved account, the chooser is launched with request code 1. passcodeSuspended is
        // set before each startActivityForResult in this class.
        if (StringUtils.isEmpty(accountName)) {
            passcodeSuspended = true;
            activity.startActivityForResult(activity.credential.newChooseAccountIntent(), 1);
        } else {
            activity.credential.setSelectedAccountName(accountName);
            // A saved account skips the chooser: the loading dialog is shown and the auth task
            // runs directly.
            activity.progressDialog = ProgressDialog.show(activity.context, "", activity.getText(R.string.loading), true);
            new DriveAuthTask(activity, (byte) 0).execute();
        }
    }

    /**
     * Returns true only after the PlanV folder is found and its files are gathered. Failing to
     * create the folder, an auth request, or any other error gives false.
     */
    final boolean loadDriveFiles() {

        try {
            // ドライブファイルのクリア

            driveFiles.clear();

            // ルートフォルダの検索

            Files.List request = driveService.files().list().setQ("mimeType = 'application/vnd.google-apps.folder' and title = 'PlanV' and trashed = false");
            do {
                try {
                    // リクエストの実行

                    FileList files = request.execute();
                    if (files != null && files.getItems().size() > 0) {
                        // If several folders match, the first one in the result is used.
                        File folder = files.getItems().get(0);
                        folderReference = new ParentReference();
                        folderReference.setId(folder.getId());


                        // PlanVフォルダ下のファイルの取得

                        String query = "mimeType != 'application/vnd.google-apps.folder' and '" + folder.getId() + "' in parents and trashed = false";
                        Files.List backupRequest = driveService.files().list().setQ(query);
                        do {
                            try {
                                // ファイルリストの取得

                                FileList backupList = backupRequest.execute();
                                if (backupList != null) {
                                    // リスト追加

                                    for (File _file : backupList.getItems()) {
                                        driveFiles.add(_file);
                                    }
                                }
                                // Follows nextPageToken until it is null or empty. An IOException
                                // sets the token to null, which ends paging but keeps the files
                                // already added.
                                backupRequest.setPageToken(backupList.getNextPageToken());
                            } catch (IOException e) {
                                Log.e(TAG, e.toString());
                                backupRequest.setPageToken(null);
                            }
                        } while (backupRequest.getPageToken() != null && backupRequest.getPageToken().length() > 0);

                        request.setPageToken(files.getNextPageToken());
                        // Returns after the first result page that contains the folder, so the
                        // outer loop never requests another folder page.
                        return true;
                    } else {
                        // フォルダが存在しない場合は作成

                        try {
                            File planVFolder = new File();
                            planVFolder.setTitle("PlanV");
                            planVFolder.setMimeType("application/vnd.google-apps.folder");
                            // The folder is inserted without parents set.
                            driveService.files().insert(planVFolder).execute();
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                            return false;
                        }

                        // ちょっと待って再検索

                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                        }

                        // Waits one second and then searches again by calling itself, which clears
                        // driveFiles and repeats the whole lookup.
                        return loadDriveFiles();
                    }
                } catch (IOException e) {

                    // エラー処理

                    Log.e(TAG, e.toString());
                    // A null token ends the outer loop, and the method falls through to return
                    // false.
                    request.setPageToken(null);
                }
            } while (request.getPageToken() != null && request.getPageToken().length() > 0);
        } catch (UserRecoverableAuthIOException e) {

            passcodeSuspended = true;
            // 未登録の場合、再登録要求

            startActivityForResult(e.getIntent(), 2);
            return false;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return false;
        }

        return false;
    }

    public final void setResultOk() {
        setResult(Activity.RESULT_OK);
        // Makes the next finish show a loading dialog.
        saving = true;
    }

    @Override
    public void finish() {

        if (resultRequested) {
            // Applied last, so if setResultOk ran earlier, the activity finishes with 1311 rather
            // than RESULT_OK.
            setResult(1311);
        }

        if (saving) {

            progressDialog = ProgressDialog.show(context, "", getText(R.string.loading), true);
            // Cleared so the dialog appears once per save.
            saving = false;
        }

        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case 1:

                // Only a successful choice that carries extras is handled; a cancelled chooser
                // does nothing more.
                if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                    String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        SharedPreferences settings = context.getSharedPreferences("PLANV_GDRIVE_PREFERENCE", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("GDRIVE_ACCOUNT_NAME", accountName);
                        // commit writes synchronously, so the saved name is already there for the
                        // next startDriveAuth, which then skips the chooser.
                        editor.commit();
                        credential.setSelectedAccountName(accountName);
                        progressDialog = ProgressDialog.show(context, "", getText(R.string.loading), true);
                        new DriveAuthTask(this, (byte) 0).execute();
                    }
                }
                break;

            // Result of the authorization request launched from loadDriveFiles.
            case 2:
                if (resultCode == RESULT_OK) {

                    progressDialog = ProgressDialog.show(context, "", getText(R.string.loading), true);
                    new DriveAuthTask(this, (byte) 0).execute();
                } else {
                    passcodeSuspended = true;
                    // If access is refused, the flow restarts with account selection under request
                    // code 1.
                    startActivityForResult(credential.newChooseAccountIntent(), 1);
                }
                break;

        }
    }

    // PasscodeActivity saves its own copy of the settings, so they are read again on return.
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so settings are read twice on first display.
        // The switches and multiPlanEnabled keep the values set in onCreate.
        settings = SettingsManager.loadSettings(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned before loadSettings and the version lookup, which both use it.
        context = this;

        setContentView(R.layout.activity_settings);

        // Ads

        super.initAdContainer();

        // 設定の読み込み

        settings = SettingsManager.loadSettings(context);

        multiPlanEnabled = settings.useMultiPlanMode;

        // マルチモード用スイッチの初期化

        multiPlanSwitch = (SwitchButton) findViewById(R.id.multi_plan_switch);
        multiPlanSwitch.setChecked(settings.useMultiPlanMode);
        // The switch and the click rows each get a listener built with this activity.
        multiPlanSwitch.setSwitchListener(new MultiPlanModeListener(this));

        // クリックリスナー

        findViewById(R.id.settingsRow1).setOnClickListener(new SettingsRowClickListener(this));
        findViewById(R.id.btn_backup_restore).setOnClickListener(new BackupRestoreClickListener(this));
        findViewById(R.id.btn_errorLog).setOnClickListener(new ErrorReportClickListener(this));

        // テキストビュー

        TextView textViewVersion = (TextView) findViewById(R.id.textViewVersion);
        textViewVersion.setText(ConfigUtil.getVersionName(context));

        // ロックスイッチの設定

        lockSwitch = (SwitchButton)findViewById(R.id.lock_switch);
        // The lock switch starts from the isLock value loaded just above.
        lockSwitch.setChecked(settings.isLock);
        lockSwitch.setSwitchListener(new PasscodeToggleListener(this));
    }
}
