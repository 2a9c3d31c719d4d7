/*
 * Ends a ViewFlipper's attachment: on API level 7 and up, errors thrown by the framework detach
 * are logged instead of thrown, and flipping is always stopped afterwards.
 */
package net.miretra.planv.customview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ViewFlipper;

/**
 * Stops flipping of Viewflipper properly.
 * 
 */
public class MyViewFlipper extends ViewFlipper {
	
	private static final String logTag = MyViewFlipper.class.getSimpleName();

	public MyViewFlipper(Context context) {
		super(context);
	}

	public MyViewFlipper(Context context, AttributeSet attr) {
		super(context, attr);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// The SDK string holds the API level, e.g. "7" for Android 2.1.
		int androidVersion = Integer.parseInt(Build.VERSION.SDK);
		//For Android 2.1+
		if(androidVersion >= 7) {
			try {
				super.onDetachedFromWindow();
			} catch(Exception e) {
				Log.e(logTag, e.toString());
			} finally {
				super.stopFlipping();
			}
		}
		//For older Android versions
		else {
			super.onDetachedFromWindow();
		}
	}
}
