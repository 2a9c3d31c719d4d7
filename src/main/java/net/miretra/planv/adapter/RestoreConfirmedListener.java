/*
 * Handles OK in the restore confirm dialog. It closes that dialog, shows an indeterminate progress
 * dialog and runs RestoreTask for the captured position, which later closes the progress dialog.
 */
package net.miretra.planv.adapter;

import android.app.ProgressDialog;
import android.view.View;

import net.miretra.planv.R;

/**
 * 復元確認ダイアログOKボタンクリックリスナ
 */
final class RestoreConfirmedListener implements View.OnClickListener {

	final RestoreClickListener parent;

	/**
	 * アイテムポジション
	 */
	private final int position;

	/**
	 * コンストラクタ
	 *
	 * @param listener リストア対象ファイルのクリックリスナ
	 * @param pos アイテムポジション
	 */
	RestoreConfirmedListener(RestoreClickListener listener, int pos) {
		this.parent = listener;
		this.position = pos;
	}

	@Override
	public final void onClick(View view) {
		parent.adapter.confirmDialog.dismiss();  // Close "confirmDialog"

		// Stored on the adapter so RestoreTask.onPostExecute can dismiss it and clear the field.
		parent.adapter.progressDialog = ProgressDialog.show(
				parent.adapter.context, "", parent.adapter.context.getString(R.string.progressRestore), true);
		new RestoreTask(parent.adapter).execute(position);
	}

}
