/*
 * Binds CheckItem rows on the check screen; each row shows a plan's title and icon, a done
 * checkbox, a "not today" switch, a memo and optional hour, minute and numeric fields. A plan is
 * checkable only when its repeat bits contain every bit of the screen mode; otherwise the checkbox
 * and switch row are hidden. On every bind the row gets new listeners for the current position.
 * Those listeners write edits back into the CheckItem objects in items, which this adapter reads
 * the next time it renders the row.
 */
package net.miretra.planv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import net.miretra.planv.Constants;
import net.miretra.planv.R;
import net.miretra.planv.customview.SwitchButton;
import net.miretra.planv.entity.CheckItem;

/**
 * チェック画面で計画一覧を表示するアダプタ。
 */
public final class PlanItemAdapter extends ArrayAdapter<CheckItem> {

	/**
	 * コンテキスト
	 */
	private Context context;

	/**
	 * レイアウトID
	 */
	private int layoutId;

	/**
	 * リスト対象のアイテム
	 */
	ArrayList<CheckItem> items;

	/**
	 * チェック画面の表示モード(計画の繰り返し設定と照合するビット)
	 */
	private int mode;

	/**
	 * コンストラクタ
	 * @param context
	 * @param items アイテム
	 * @param mode チェック画面の表示モード
	 */
	public PlanItemAdapter(Context context, ArrayList<CheckItem> items, int mode) {
		super(context, R.layout.checkitem_with_time_and_etc, items);
		this.context = context;
		this.layoutId = R.layout.checkitem_with_time_and_etc;
		// Package-visible so the row listeners can look up the CheckItem at their position.
		this.items = items;
		this.mode = mode;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;

		final CheckItem item = items.get(position);
		// For example, repeat 0b0110 with mode 0b0010 gives 0b0010, which equals mode, so the row
		// is checkable; with mode 0b1000 the result is 0 and the controls are hidden.
		final boolean checkable = ((item.plan.repeat & mode) == mode);

		if (row == null) {
			row = View.inflate(context, layoutId, null);

			// Views are looked up once per inflated row and cached in its tag; recycled rows reuse
			// that holder.
			final ViewHolder holder = new ViewHolder(this);
			holder.checkBox = (CheckBox) row.findViewById(R.id.finished);
			holder.titleView = (TextView) row.findViewById(R.id.planTitle);
			holder.iconView = (ImageView) row.findViewById(R.id.planIcon);
			holder.timeRow = (RelativeLayout) row.findViewById(R.id.timeRow);
			holder.switchButton = (SwitchButton) row.findViewById(R.id.switchButton);
			holder.memoEdit = (EditText) row.findViewById(R.id.memoToState);
			holder.timeLayout = (RelativeLayout) row.findViewById(R.id.timeLayout);
			holder.etcLayout = (RelativeLayout) row.findViewById(R.id.etcLayout);
			holder.hourEdit = (EditText) row.findViewById(R.id.editTextHour);
			holder.minuteEdit = (EditText) row.findViewById(R.id.editTextMinute);
			holder.etcEdit = (EditText) row.findViewById(R.id.etcStateToDo);
			// The tag links the switch to its checkbox, so ExceptSwitchListener can reach the
			// checkbox from the switch view.
			holder.switchButton.setTag(holder.checkBox);

			row.setTag(holder);
		}
		final ViewHolder holder = (ViewHolder) row.getTag();

		// Focus listeners are replaced on every bind because a recycled row may now show another
		// position; if they were not replaced, they would write into the wrong CheckItem.
		holder.memoEdit.setOnFocusChangeListener(new MemoFocusListener(this, position));
		holder.hourEdit.setOnFocusChangeListener(new HourFocusListener(this, position));
		holder.minuteEdit.setOnFocusChangeListener(new MinuteFocusListener(this, position));
		holder.etcEdit.setOnFocusChangeListener(new EtcFocusListener(this, position));

		if (checkable) {
			holder.checkBox.setVisibility(View.VISIBLE);
			// An item marked "not today" shows unticked and disabled even when checked is 1.
			holder.checkBox.setChecked(item.checkData.checked == 1 && item.checkData.isExcept == 0);
			holder.checkBox.setEnabled(item.checkData.isExcept == 0);
			holder.timeRow.setVisibility(View.VISIBLE);
			holder.switchButton.setChecked(item.checkData.isExcept == 1);
			// Click and switch listeners are attached only for checkable rows, because these
			// controls are hidden for the other rows.
			holder.checkBox.setOnClickListener(new CheckedClickListener(this, position));
			holder.switchButton.setSwitchListener(new ExceptSwitchListener(this, position));

		} else {
			holder.checkBox.setVisibility(View.GONE);
			holder.timeRow.setVisibility(View.GONE);
		}
		holder.titleView.setText(item.plan.title);
		holder.iconView.setImageResource(Constants.iconResIds[item.plan.icon]);
		holder.memoEdit.setText(item.checkData.memo);

		// Time history
		holder.hourEdit.setText("");
		// All three fields are cleared first, so a recycled row never shows another item's
		// numbers, and a value of zero stays blank.
		holder.minuteEdit.setText("");
		holder.etcEdit.setText("");
		if (checkable && item.plan.useTimeHistory == 1) {
			holder.timeLayout.setVisibility(View.VISIBLE);
			if (item.checkData.time > 0) {
				// Splits total minutes back into parts, for example 135 gives hour 2 and minute
				// 15. They are stored in checkData so that the focus listeners rebuild time from
				// parts that match.
				item.checkData.hour = (int) Math.floor(item.checkData.time / 60d);
				item.checkData.minute = item.checkData.time % 60;
				holder.hourEdit.setText(String.valueOf(item.checkData.hour));
				holder.minuteEdit.setText(String.valueOf(item.checkData.minute));
			}
		} else {
			holder.timeLayout.setVisibility(View.GONE);
		}

		// ETC History
		if (checkable && item.plan.useEtcHistory == 1) {
			holder.etcLayout.setVisibility(View.VISIBLE);
			holder.etcEdit.setHint(item.plan.unit);
			// Zero or negative values leave the field blank with the unit as hint. The ".##"
			// pattern keeps at most two decimals and drops a leading zero, so 2.5 shows as 2.5 and
			// 0.75 as .75.
			if (item.checkData.etcNumerical > 0) {
				holder.etcEdit.setText(new DecimalFormat(".##").format(item.checkData.etcNumerical));
			}
		} else {
			holder.etcLayout.setVisibility(View.GONE);
		}

		return row;

	}

}
