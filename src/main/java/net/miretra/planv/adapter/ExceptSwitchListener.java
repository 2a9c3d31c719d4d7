/*
 * Applies the "not today" switch of a check row. Turning it on disables and unticks the row's
 * checkbox and sets checked to 0 in the CheckItem; either way, the switch state is stored as
 * isExcept. The checkbox is read from the switch's tag, which PlanItemAdapter sets when the row is
 * first inflated.
 */
package net.miretra.planv.adapter;

import android.view.View;
import android.widget.CheckBox;

import net.miretra.planv.R;
import net.miretra.planv.customview.CheckedChangeListener;
import net.miretra.planv.customview.SwitchButton;
import net.miretra.planv.entity.CheckItem;

/**
 * 今日は実施しないスイッチリスナ
 */
final class ExceptSwitchListener implements CheckedChangeListener {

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
	ExceptSwitchListener(PlanItemAdapter adapter, int pos) {
		this.adapter = adapter;
		this.position = pos;
	}

	@Override
	public final void onCheckedChanged(View view, boolean isChecked) {
		SwitchButton switchButton = (SwitchButton) view.findViewById(R.id.switchButton);
		CheckBox checkBox = (CheckBox) switchButton.getTag();
		// If the tag is null, only the checkbox UI is skipped; the CheckItem is still updated.
		if (checkBox != null) {
			checkBox.setEnabled(!isChecked);
		}
		// Turning the switch off re-enables the box but leaves checked at 0, so the item must be
		// ticked again.
		if (isChecked) {
			CheckItem item = adapter.items.get(position);
			item.checkData.checked = 0;
			if (checkBox != null) {
				checkBox.setChecked(false);
			}
		}
		CheckItem item = adapter.items.get(position);
		item.checkData.isExcept = isChecked ? 1 : 0;
	}

}
