package net.miretra.planv.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * SANS_SERIFフォントを使うホイールアダプタ
 */
public final class TypefaceWheelAdapter extends kankan.wheel.widget.a.c {

	/**
	 * コンストラクタ
	 *
	 * @param context コンテキスト
	 * @param cyclic
	 * @param itemLayoutId
	 */
	public TypefaceWheelAdapter(Context context, int cyclic, int itemLayoutId) {
		super(context, cyclic, itemLayoutId);
		a();
	}

    @Override
    public final View a(int index, View convertView, ViewGroup parent) {
    	View view = super.a(index, convertView, parent);
    	return view;
    }

	@Override
    protected final void a(TextView textView) {
        super.a(textView);
        // Set after the super call, so this typeface is the one left on the view.
        textView.setTypeface(Typeface.SANS_SERIF);
    }

}
