/*
 * Lets the user pick a plan on a wheel in a dialog docked to the bottom of the screen.
 * onCreateDialog loads the plans and builds the title array in the same order, so wheel rows match
 * plan indexes. It then preselects the plan with the given seq. SelectPlanClickListener reads the
 * shared plans and wheel fields.
 */
package net.miretra.planv.customview.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import kankan.wheel.widget.WheelView;

import net.miretra.planv.R;
import net.miretra.planv.adapter.StringWheelAdapter;
import net.miretra.planv.data.PlanManager;
import net.miretra.planv.util.StringUtils;
import net.miretra.planv.entity.Plan;
import net.miretra.planv.entity.Plans;

@SuppressLint("ValidFragment")
public final class PlanPickerDialog extends android.support.v4.app.DialogFragment {
  private String title;
  private String[] titles;
  Plans plans;
  WheelView wheel;
  private Context context;

  private int selectedSeq;

  public PlanPickerDialog(String title, int selectedSeq) {
    this.title = StringUtils.nullToEmpty((Object)title);
    this.selectedSeq = selectedSeq;
  }

  /**
   * Linear search by seq. It returns 0, the first row, when seq is not positive, when no plans
   * exist or when nothing matches. With plans of seq 4, 7 and 9, seq 7 gives 1 and seq 8 gives 0.
   */
  private int indexOfSeq(int seq) {
    int idx = 0;

    if(seq > 0 && plans != null && plans.size() > 0) {
      final int size = plans.size();
      for(int i = 0; i < size; i++) {
        if(((Plan) plans.get(i)).seq == seq) return i;
      }
    }
    return idx;
  }

  @Override
  public final Dialog onCreateDialog(Bundle arg0) {
    Dialog dialog = null;

    context = getActivity();
    plans = PlanManager.loadPlans(context);

    // titles stays null when no plans load, and that null is what the wheel adapter receives.
    if(plans != null && plans.size() > 0) {
      titles = new String[plans.size()];
      for(int i = 0, l = plans.size(); i < l; i++) {
        Plan p = (Plan)plans.get(i);
        titles[i] = p.title;
      }
    }

    dialog = new Dialog(context);
    dialog.getWindow().getAttributes().windowAnimations = R.style.SlideDialogAnimation; // set Animation
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // Bottom gravity docks the picker to the lower edge. requestFeature has to come before
    // setContentView.
    dialog.getWindow().setGravity(Gravity.BOTTOM);
    dialog.setContentView(R.layout.custom_dialog_plan_picker);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.setCanceledOnTouchOutside(false);

    ((TextView) dialog.findViewById(R.id.headerText)).setText(title);

    wheel = (WheelView)dialog.findViewById(R.id.planPicker);
    wheel.setViewAdapter(new StringWheelAdapter(context, titles));
    wheel.setCurrentItem(indexOfSeq(selectedSeq));
    dialog.findViewById(R.id.buttonCalcel).setOnClickListener(new CancelClickListener(this));
    dialog.findViewById(R.id.buttonConfirm).setOnClickListener(new SelectPlanClickListener(this));

    return dialog;
  }
}
