package net.miretra.planv.adapter;

import android.view.View;
import android.widget.EditText;

import net.miretra.planv.R;
import net.miretra.planv.entity.CheckItem;
import net.miretra.planv.util.StringUtils;

/**
 * その他数値入力(EditText)フォーカスリスナクラス
 */
final class EtcFocusListener implements View.OnFocusChangeListener {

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
	EtcFocusListener(PlanItemAdapter adapter, int pos) {
		this.adapter = adapter;
		this.position = pos;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocused) {
		EditText etcEdit = (EditText) view.findViewById(R.id.etcStateToDo);
		CheckItem item = adapter.items.get(position);
		String etcNumerical = etcEdit.getText().toString().trim();
		// Empty input becomes 0.0, which PlanItemAdapter treats as no value and leaves blank.
		try {
			item.checkData.etcNumerical = Double.parseDouble(StringUtils.defaultIfEmpty(etcNumerical, "0.0"));
		} catch (NumberFormatException e) {
			// Text that is no number, such as a lone ".", leaves the value as it was.
		}
	}

}
