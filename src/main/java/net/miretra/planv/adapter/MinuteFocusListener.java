/*
 * Copies the minute field of a check row into its CheckItem on each focus change, and recomputes
 * the total minutes from the stored hour and minute.
 */
package net.miretra.planv.adapter;

import android.view.View;
import android.widget.EditText;

import net.miretra.planv.R;
import net.miretra.planv.entity.CheckItem;
import net.miretra.planv.util.StringUtils;

/**
 * 時間入力(分EditText)フォーカスリスナクラス
 */
final class MinuteFocusListener implements View.OnFocusChangeListener {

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
	MinuteFocusListener(PlanItemAdapter adapter, int pos) {
		this.adapter = adapter;
		this.position = pos;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocused) {
		EditText editMinute = (EditText) view.findViewById(R.id.editTextMinute);
		CheckItem item = adapter.items.get(position);
		String minute = editMinute.getText().toString().trim();
		// A blank field counts as 0. There is no upper bound here: minute 75 with hour 1 gives
		// time 135, which PlanItemAdapter shows as 2 and 15 on the next bind.
		item.checkData.minute = Integer.parseInt(StringUtils.defaultIfEmpty(minute, "0"));
		// Uses the hour last stored by HourFocusListener or PlanItemAdapter.
		item.checkData.time = item.checkData.hour * 60 + item.checkData.minute;
	}

}
