/*
 * Shows one day's check items in a list and saves them when the close button, drawn as OK, is
 * tapped. The title joins the formatted date, an optional lunar date and the holiday name. The
 * items come from CheckDataManager for the day in yyyyMMdd form. CheckSaveClickListener and
 * CheckSaveTask work on the shared date, context, checkItems and progressDialog fields.
 */
package net.miretra.planv.customview.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

import net.miretra.planv.R;
import net.miretra.planv.adapter.PlanItemAdapter;
import net.miretra.planv.data.CheckDataManager;
import net.miretra.planv.data.HolidayManager;
import net.miretra.planv.data.LunarManager;
import net.miretra.planv.data.SettingsManager;
import net.miretra.planv.util.ConfigUtil;
import net.miretra.planv.util.DateUtils;
import net.miretra.planv.util.StringUtils;
import net.miretra.planv.entity.CheckItem;

@SuppressLint("ValidFragment")
public final class CheckDialog extends BaseDialogFragment {
  private int planSeq;
  Date date;
  private int dayMask;
  ArrayList<CheckItem> checkItems;
  private boolean showAllPlans;
  Context context;
  ProgressDialog progressDialog;
  private ListView listView;
  private PlanItemAdapter adapter;

  public CheckDialog(Date date) {
    this(date, -1);
  }
  /**
   * With the -1 that the one-argument constructor passes, the single-plan filter keeps every item
   * unless some item's plan seq is -1.
   */
  public CheckDialog(Date date, int planSeq) {
    super(DialogType.CUSTOM);

    this.date = date;
    this.planSeq = planSeq;

    // Weekday bit: a day number d gives 2^(d-1), so 1 gives 1 and 7 gives 64. The value goes to
    // the list adapter.
    dayMask = (int)Math.pow(2, (DateUtils.getDayOfWeek(this.date) - 1));
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    String ds = DateUtils.formatDate(date, "yyyyMMdd");
    context = getActivity();
    showAllPlans = SettingsManager.isMultiPlanMode(context);

    String title = DateUtils.formatDate(date, context.getString(R.string.dialog_dialog_date_pick_title_format));
    // The lunar part is added only when the setting is on and the lookup returns text.
    if(ConfigUtil.isLunarEnabled(context)) {
      String lunar = LunarManager.getLunarDate(context, ds);
      if(!StringUtils.isEmpty(lunar)) {
        title += " (음 " + DateUtils.formatMonthDay(lunar) + ")";
      }
    }

    // The holiday name is appended after a space with no empty check, unlike the lunar part.
    title += " " + HolidayManager.getHolidayName(context, ds);
    titleView.setText(title);
    titleView.setTextSize(13f);

    checkItems = CheckDataManager.getCheckItems(context, ds);

    // In single-plan mode the loop keeps only the first item whose plan seq equals planSeq and
    // then stops, so at most one item is left.
    if(!showAllPlans && checkItems != null && checkItems.size() > 0) {
      ArrayList<CheckItem> planItems = new ArrayList<CheckItem>();
      for(CheckItem item : checkItems) {
        if(item.plan.seq == planSeq) {
          planItems.add(item);
          break;
        }
      }

      // all items stay when none belongs to the given plan
      if(!planItems.isEmpty()) {
        checkItems.clear();
        checkItems.addAll(planItems);
      }
    }

    // With nothing to show, a centered placeholder fills the container and the close button is
    // hidden, so the user leaves through the alert button.
    if(checkItems == null || checkItems.size() <= 0) {
      TextView noplan = new TextView(context);
      noplan.setTextSize(16);
      noplan.setTextColor(Color.LTGRAY);
      noplan.setGravity(Gravity.CENTER);
      noplan.setText(getString(R.string.common_no_plan));
      noplan.setPadding(0, 30, 0, 30);
      customContainer.addView(noplan);

      closeButton.setVisibility(View.INVISIBLE);
    } else {
      closeButton.setBackgroundResource(R.drawable.bt_ok);

      listView = (ListView)View.inflate(context, R.layout.layout_daily_plans, null);

      adapter = new PlanItemAdapter(context, checkItems, dayMask);
      listView.setAdapter(adapter);

      customContainer.addView(listView);

      closeButton.setOnClickListener(new CheckSaveClickListener(this));
    }

    return dialog;
  }
}
