/*
 * Handles OK in the delete confirm dialog. It closes that dialog, shows an indeterminate progress
 * dialog and runs DeleteFileTask for the captured position, which closes the progress dialog when
 * it finishes.
 */
package net.miretra.planv.adapter;

import android.app.ProgressDialog;
import android.view.View;

import net.miretra.planv.R;

/**
 * 削除確認ダイアログOKボタンクリックリスナ
 */
final class DeleteConfirmedListener implements View.OnClickListener {

	final DeleteClickListener parent;

	/**
	 * アイテムポジション
	 */
	private final int position;

	/**
	 * コンストラクタ
	 *
	 * @param listener 削除対象ファイルのクリックリスナ
	 * @param pos アイテムポジション
	 */
	DeleteConfirmedListener(DeleteClickListener listener, int pos) {
		this.parent = listener;
		this.position = pos;
	}

	@Override
	public final void onClick(View view) {
		parent.adapter.confirmDialog.dismiss();  // Close "confirmDialog"

		// Stored on the adapter because DeleteFileTask.onPostExecute dismisses it and clears the
		// field.
		parent.adapter.progressDialog = ProgressDialog.show(parent.adapter.context, "",
				parent.adapter.context.getString(R.string.progressDelete), true);
		new DeleteFileTask(parent.adapter).execute(position);
	}

}
