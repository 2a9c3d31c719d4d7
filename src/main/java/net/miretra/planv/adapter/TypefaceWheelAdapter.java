/*
 * Numeric wheel adapter over the range given to the constructor; it changes only the item typeface
 * to sans-serif and keeps the base size and layout.
 */
package net.miretra.planv.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * SANS_SERIFフォントを使うホイールアダプタ
 */
public final class TypefaceWheelAdapter extends kankan.wheel.widget.adapters.NumericWheelAdapter {

	/**
	 * コンストラクタ
	 *
	 * @param context コンテキスト
	 * @param minValue
	 * @param maxValue
	 */
	public TypefaceWheelAdapter(Context context, int minValue, int maxValue) {
		super(context, minValue, maxValue);
		// Raises the data-changed event once the range is set.
		notifyDataChangedEvent();
	}

    @Override
    public final View getItem(int index, View convertView, ViewGroup parent) {
    	return super.getItem(index, convertView, parent);
    }

	@Override
    protected final void configureTextView(TextView textView) {
        super.configureTextView(textView);
        // Runs after the base styling, so only the typeface differs from the base adapter.
        textView.setTypeface(Typeface.SANS_SERIF);
    }

}
