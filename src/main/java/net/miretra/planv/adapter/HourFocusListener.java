/*
 * Copies the hour field of a check row into its CheckItem whenever the field gains or loses focus,
 * and recomputes the total minutes from the stored hour and minute.
 */
package net.miretra.planv.adapter;

import android.view.View;
import android.widget.EditText;

import net.miretra.planv.R;
import net.miretra.planv.entity.CheckItem;
import net.miretra.planv.util.StringUtils;

/**
 * 時間入力(時間EditText)フォーカスリスナクラス
 */
final class HourFocusListener implements View.OnFocusChangeListener {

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
	HourFocusListener(PlanItemAdapter adapter, int pos) {
		this.adapter = adapter;
		this.position = pos;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocused) {
		EditText editTextHour = (EditText) view.findViewById(R.id.editTextHour);
		CheckItem item = adapter.items.get(position);
		String hour = editTextHour.getText().toString().trim();
		// Input is trimmed, and a blank field counts as 0 hours.
		item.checkData.hour = Integer.parseInt(StringUtils.defaultIfEmpty(hour, "0"));
		// time holds total minutes, for example hour 1 and minute 30 give 90; minute is whatever
		// MinuteFocusListener or PlanItemAdapter last stored.
		item.checkData.time = item.checkData.hour * 60 + item.checkData.minute;
	}

}
