package net.miretra.planv.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * 文字列配列を表示するホイールアダプタ
 */
public final class StringWheelAdapter extends kankan.wheel.widget.a.b {

	private String[] labels;

	/**
	 * コンストラクタ
	 *
	 * @param context コンテキスト
	 * @param labels ホイールに設定する表示用ラベル
	 */
	public StringWheelAdapter(Context context, String[] labels) {
		super(context);
		// The array is kept by reference, so later changes by the caller show in the wheel.
		this.labels = labels;
	}

	/*
	 * (非 Javadoc)
	 * @see kankan.wheel.widget.a.b#a(int)
	 */
	@Override
	protected final CharSequence a(int index) {
		// index must be below labels.length.
		return labels[index];
	}

	/*
	 * (非 Javadoc)
	 * @see kankan.wheel.widget.a.b#a(android.widget.TextView)
	 */
	@Override
    protected final void a(TextView textView) {
        super.a(textView);
        textView.setTypeface(Typeface.SANS_SERIF);
        // 16 is in scaled pixels, the unit setTextSize(float) uses.
        textView.setTextSize(16f);
    }

	/*
	 * (非 Javadoc)
	 * @see kankan.wheel.widget.a.b#b()
	 */
	@Override
	public final int b() {
		return labels.length;
	}

}
