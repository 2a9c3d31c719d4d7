/*
 * Deletes one backup in the background and then removes its row from ItemAdapter. In mode 2 the
 * list item is a Drive File deleted by id through the Drive service; otherwise the item's string
 * form names a local backup for PlanBackup.deleteBackup. The background step returns the position
 * on success or -1 on failure, and onPostExecute on the UI thread closes the progress dialog and
 * updates the list.
 */
package net.miretra.planv.adapter;

import android.os.AsyncTask;
import android.util.Log;

import com.google.api.services.drive.model.File;

import net.miretra.planv.activity.SettingsActivity;
import net.miretra.planv.data.PlanBackup;

/**
 * ファイル削除タスク
 */
final class DeleteFileTask extends AsyncTask<Integer, Void, Integer> {

	/**
	 * アイテムアダプタ
	 */
	final ItemAdapter adapter;

	/**
	 * コンストラクタ
	 *
	 * @param adapter アイテムアダプタ
	 */
	DeleteFileTask(ItemAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * ファイル削除のバックグラウンド処理
	 * @param params 削除対象のアイテムポジション
	 * @return 削除に成功した場合はアイテムポジション<br>
	 * 失敗した場合は-1
	 */
	private Integer deleteFile(Integer... params) {
		Integer ret;

		if (params[0] == null) {
			ret = -1;
		} else {
			int position = params[0];

			boolean deleted = true;

			// Any exception here, including a failed cast to File, is logged and turned into
			// failure, so it does not escape the task.
			if (adapter.mode == 2) {  // Google Drive
				try {

					// Deleting a file!
					File file = (File) adapter.items.get(position);
					SettingsActivity.getDriveService().files().delete(file.getId()).execute();

				} catch (Exception e) {
					Log.e(ItemAdapter.TAG, e.toString());
					deleted = false;
				}

			} else {
				String backupName = adapter.items.get(position).toString();
				deleted = PlanBackup.deleteBackup(backupName);
			}

			if (deleted) {
				ret = position;
			} else {
				ret = -1;
			}

		}

		return ret;
	}

	/*
	 * (非 Javadoc)
	 * @see android.os.AsyncTask#doInBackground(android.os.AsyncTask.Params)
	 */
	@Override
	protected final Integer doInBackground(Integer... params) {
		return deleteFile(params);
	}

	/*
	 * 削除後の画面表示処理
	 * (非 Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected final void onPostExecute(Integer position) {
		if (adapter.progressDialog != null) {
    		adapter.progressDialog.dismiss();
    		adapter.progressDialog = null;
    	}

		// A result of -1 or null leaves the list as it is; the size check keeps remove from
		// running with a position past the end of the list.
		if (position != null && position >= 0) {
			if (adapter.items.size() > position) {
				// The int cast selects remove(int index); passing the Integer would call
				// remove(Object) and look for an equal element instead.
				adapter.items.remove((int) position);  // Update ArrayList<>
				adapter.notifyDataSetChanged();  // Update adapter
			}
		}
	}

}
