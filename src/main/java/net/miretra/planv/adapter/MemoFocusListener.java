/*
 * Saves a check row's memo text into its CheckItem whenever the memo field gains or loses focus,
 * using the position captured when PlanItemAdapter bound the row.
 */
package net.miretra.planv.adapter;

import android.view.View;
import android.widget.EditText;

import net.miretra.planv.R;
import net.miretra.planv.entity.CheckItem;

/**
 * メモ入力(EditText)フォーカスリスナクラス
 */
final class MemoFocusListener implements View.OnFocusChangeListener {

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
	MemoFocusListener(PlanItemAdapter adapter, int pos) {
		this.adapter = adapter;
		this.position = pos;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocused) {
		EditText memoEdit = (EditText) view.findViewById(R.id.memoToState);
		CheckItem item = adapter.items.get(position);
		// Stored untrimmed, unlike the hour, minute and numeric fields; PlanItemAdapter writes it
		// back into the field on each bind.
		item.checkData.memo = memoEdit.getText().toString();
	}

}
