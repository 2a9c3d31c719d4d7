/*
 * Starts restoring a backup listed by ItemAdapter. A tap on its title opens a confirm dialog named
 * after the backup, and the dialog's OK button runs a RestoreConfirmedListener for the same
 * position.
 */
package net.miretra.planv.adapter;

import android.view.View;

import net.miretra.planv.R;
import net.miretra.planv.customview.dialog.ConfirmDialog;
import net.miretra.planv.customview.dialog.DialogType;

/**
 * 復元ボタンクリックリスナ
 */
final class RestoreClickListener implements View.OnClickListener {

	final ItemAdapter adapter;

	/**
	 * 復元するファイル名
	 */
	private final String title;

	/**
	 * アイテムポジション
	 */
	private final int position;

	/**
	 * コンストラクタ
	 *
	 * @param adapter アイテムアダプタ
	 * @param title 復元ファイル名
	 * @param pos アイテムポジション
	 */
	RestoreClickListener(ItemAdapter adapter, String title, int pos) {
		this.adapter = adapter;
		this.title = title;
		this.position = pos;
	}

	@Override
	public final void onClick(View view) {
		// Kept on the adapter so RestoreConfirmedListener can dismiss it; the tag string names the
		// dialog in the fragment manager.
		adapter.confirmDialog = new ConfirmDialog(
				DialogType.CONFIRM, title, adapter.context.getString(R.string.alertRestoreQuestion),
				new RestoreConfirmedListener(this, position));
		adapter.confirmDialog.show(adapter.host, "restoreConfirmDialog");
	}

}
