package net.miretra.planv.customview;

import android.view.View;

/**
 * Measures a view before layout, so that getMeasuredWidth() is valid right away.
 */
final class ViewMeasureUtil {

	static void measure(View view) {
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
	}
}
