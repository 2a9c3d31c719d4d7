/*
 * Copies a check row's checkbox state into that row's CheckItem when the box is clicked.
 * PlanItemAdapter creates one of these per bind, fixed to the list position the row showed at that
 * time.
 */
package net.miretra.planv.adapter;

import android.view.View;
import android.widget.CheckBox;

import net.miretra.planv.R;
import net.miretra.planv.entity.CheckItem;

/**
 * チェックボックスクリックリスナクラス
 */
final class CheckedClickListener implements View.OnClickListener {

	final PlanItemAdapter adapter;

	/**
	 * アイテムのポジション
	 */
	private final int position;

	/**
	 * コンストラクタ
	 *
	 * @param adapter アイテムアダプタ
	 * @param pos ポジション
	 */
	CheckedClickListener(PlanItemAdapter adapter, int pos) {
		this.adapter = adapter;
		this.position = pos;
	}

	@Override
	public final void onClick(View view) {
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.finished);
		CheckItem item = adapter.items.get(position);
		// Stores 1 for ticked and 0 for unticked, the same encoding PlanItemAdapter reads back to
		// set the box on the next bind.
		item.checkData.checked = checkBox.isChecked() ? 1 : 0;
	}

}
