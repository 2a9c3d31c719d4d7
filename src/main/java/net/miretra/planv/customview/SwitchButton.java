/*
 * Builds a two-state switch from an inflated layout that has a slider image moving across a thumb
 * holder, plus a label. The constructor measures both views once to fix how far the slider
 * travels. setChecked stores the state, animates the slider between the two ends and picks the
 * label text.
 */
package net.miretra.planv.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.miretra.planv.R;

public class SwitchButton extends RelativeLayout {
	private View rootView;
	private ImageView slider;
	/**
	 * These package-private fields can be used by helpers in the same package, such as the click
	 * listener given this view.
	 */
	View thumb;
	TextView label;
	private int thumbWidth, sliderWidth;
	boolean checked = false;

	String[] labels;
	CheckedChangeListener switchListener;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.list_switch_button, null);
		thumb = rootView.findViewById(R.id.list_switch_button_holder);
		slider = (ImageView) rootView
				.findViewById(R.id.list_switch_button_slider);
		label = (TextView) rootView
				.findViewById(R.id.list_switch_button_label);
		addView(rootView);
		// Widths are measured once, before any layout pass, so later size changes do not update
		// the slider travel.
		ViewMeasureUtil.measure(this);
		ViewMeasureUtil.measure(thumb);
		ViewMeasureUtil.measure(slider);
		thumbWidth = thumb.getMeasuredWidth();
		sliderWidth = slider.getMeasuredWidth();

		rootView.setOnClickListener(new SwitchButtonClickListener(this));
	}

	public final void setSwitchListener(CheckedChangeListener listener) {
		this.switchListener = listener;
	}

	public final void setChecked(boolean checked) {
		this.checked = checked;

		// With a 100-pixel thumb and a 40-pixel slider, checking animates from 0 to 60 and
		// unchecking from 60 to 0; fill-after keeps the slider at the end point.
		int fromXPos = checked ? 0 : thumbWidth - sliderWidth;
		int toXPos = checked ? thumbWidth - sliderWidth : 0;

		TranslateAnimation translate = new TranslateAnimation(fromXPos, toXPos,
				0, 0);
		translate.setDuration(200);
		translate.setFillAfter(true);
		translate.setAnimationListener(new SwitchAnimationListener(this));
		slider.startAnimation(translate);

		// No labels gives empty text, and one label shows in both states; with two or more, index
		// 1 shows when checked and 0 otherwise.
		if (labels == null || labels.length == 0) {
			label.setText("");
		} else if (labels.length == 1) {
			label.setText(labels[0]);
		} else if (labels.length >= 2) {
			label.setText(labels[checked ? 1 : 0]);
		}
	}

	public final boolean isChecked() {
		return checked;
	}
}
