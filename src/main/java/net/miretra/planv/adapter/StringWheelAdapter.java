/*
 * Supplies a fixed array of labels to a wheel widget, one item per label, drawn in sans-serif at
 * 16 scaled pixels.
 */
package net.miretra.planv.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * 文字列配列を表示するホイールアダプタ
 */
public final class StringWheelAdapter extends kankan.wheel.widget.adapters.AbstractWheelTextAdapter {

	/**
	 * The item count and the texts come straight from this array, so a valid index runs from 0 to
	 * length minus one.
	 */
	private String[] labels;

	/**
	 * コンストラクタ
	 *
	 * @param context コンテキスト
	 * @param labels ホイールに設定する表示用ラベル
	 */
	public StringWheelAdapter(Context context, String[] labels) {
		super(context);
		this.labels = labels;
	}

	/*
	 * (非 Javadoc)
	 * @see kankan.wheel.widget.adapters.AbstractWheelTextAdapter#getItemText(int)
	 */
	@Override
	protected final CharSequence getItemText(int index) {
		return labels[index];
	}

	/*
	 * (非 Javadoc)
	 * @see kankan.wheel.widget.adapters.AbstractWheelTextAdapter#configureTextView(android.widget.TextView)
	 */
	@Override
    protected final void configureTextView(TextView textView) {
        // The base styling is applied first, so the typeface and size set next replace its values.
        super.configureTextView(textView);
        textView.setTypeface(Typeface.SANS_SERIF);
        textView.setTextSize(16f);
    }

	/*
	 * (非 Javadoc)
	 * @see kankan.wheel.widget.adapters.AbstractWheelTextAdapter#getItemsCount()
	 */
	@Override
	public final int getItemsCount() {
		return labels.length;
	}

}
