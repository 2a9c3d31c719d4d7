/*
 * Restores app data from one listed backup in the background and then refreshes the UI. In mode 2
 * the item is a Drive File whose content is downloaded and passed to PlanBackup.restoreBackup;
 * otherwise the item's string form names a local backup for PlanBackup.loadBackup. Either call
 * returns a message, which onPostExecute shows as a toast before refreshing widgets and telling
 * the settings screen to return OK.
 */
package net.miretra.planv.adapter;

import android.os.AsyncTask;
import android.widget.Toast;

import com.google.api.services.drive.model.File;

import net.miretra.planv.activity.SettingsActivity;
import net.miretra.planv.data.PlanBackup;
import net.miretra.planv.data.WidgetConfigStore;
import net.miretra.planv.util.StringUtils;

/**
 * 復元タスク
 */
final class RestoreTask extends AsyncTask<Integer, Void, String> {

	/**
	 * アイテムアダプタ
	 */
	final ItemAdapter adapter;

	/**
	 * コンストラクタ
	 *
	 * @param adapter アイテムアダプタ
	 */
	RestoreTask(ItemAdapter adapter) {
		this.adapter = adapter;
	}

	/*
	 * 復元を実施する (非 Javadoc)
	 * @see android.os.AsyncTask#doInBackground(android.os.AsyncTask.Params)
	 */
	@Override
	protected final String doInBackground(Integer... params) {
		String ret;
		// A null position gives a null message, so no toast appears, but widgets and the result
		// are still updated.
		if (params[0] == null) {
			ret = null;
		} else {
			int position = params[0];

			if (adapter.mode == 2) {
				// オンライン復元
				File file = (File) adapter.items.get(position);
				String json = SettingsActivity.downloadFileContent(file);
				ret = PlanBackup.restoreBackup(adapter.context, json);
			} else {
				// ローカル復元
				String backupName = adapter.items.get(position).toString();
				ret = PlanBackup.loadBackup(adapter.context, backupName);
			}
		}
		return ret;
	}

	/*
	 * 復元後の画面表示処理
	 * (非 Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected final void onPostExecute(String result) {
		final String MessageOfRestore = (String) result;

		if (adapter.progressDialog != null) {
    		adapter.progressDialog.dismiss();
    		adapter.progressDialog = null;
    	}

		// Only a non-empty message is shown.
		if (!StringUtils.isEmpty(MessageOfRestore)) {  // 結果メッセージがあれば表示する
			Toast.makeText(adapter.context, MessageOfRestore, Toast.LENGTH_SHORT).show();
		}

		// Update widgets after restoring
		WidgetConfigStore.updateAllWidgets(adapter.context);

		// The context must be a SettingsActivity, since the next line casts it to that type.
		adapter.notifyDataSetChanged();

		((SettingsActivity) adapter.context).setResultOk();

	}

}
