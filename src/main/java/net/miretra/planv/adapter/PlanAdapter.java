/*
 * Renders each Plan as a row with its icon, title, date range and total count of checkable days,
 * and greys out the text once the plan's end date has passed. The count is the sum of the monthly
 * stats that StatsManager loads for the plan on each bind. The unit text goes before or after the
 * number according to a setting read once in the constructor.
 */
package net.miretra.planv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.miretra.planv.Constants;
import net.miretra.planv.R;
import net.miretra.planv.data.StatsManager;
import net.miretra.planv.entity.Plan;
import net.miretra.planv.entity.StatsData;
import net.miretra.planv.util.ConfigUtil;
import net.miretra.planv.util.DateUtils;
import net.miretra.planv.util.StringUtils;

/**
 * 計画一覧を表示するアダプタ。
 */
public final class PlanAdapter extends ArrayAdapter<Plan> {

	/**
	 * コンテキスト
	 */
	private Context context;

	/**
	 * レイアウトID
	 */
	private int layoutId;

	/**
	 * リスト対象のアイテム
	 */
	private ArrayList<Plan> plans;

	/**
	 * 日付のフォーマット「yyyy.MM.dd」
	 */
	private final String datePattern = "yyyy.MM.dd";

	/**
	 * 回数を単位の文字列より先に表示するのか
	 */
	private boolean suffixFirst;

	/**
	 * 回数を表す文字列表現
	 */
	private String unitText;

	/**
	 * コンストラクタ
	 * @param context
	 * @param plans 計画アイテム
	 */
	public PlanAdapter(Context context, ArrayList<Plan> plans) {
		super(context, R.layout.plan_item, plans);
		this.context = context;
		this.layoutId = R.layout.plan_item;
		this.plans = plans;
		// Read only here, so a changed setting takes effect only when a new adapter is built.
		this.suffixFirst = ConfigUtil.isCountFirst(context);
		this.unitText = context.getString(R.string.checkedCountPrefix);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		if (row == null) {
			row = View.inflate(context, layoutId, null);
		}

		ImageView planIcon = (ImageView) row.findViewById(R.id.planIcon);
		TextView planTitle = (TextView) row.findViewById(R.id.planTextView);
		TextView planPeriod = (TextView) row.findViewById(R.id.planPeriod);
		ImageView timeIcon = (ImageView) row.findViewById(R.id.timeIcon);
		ImageView etcIcon = (ImageView) row.findViewById(R.id.etcIcon);

		Plan plan = plans.get(position);

		// 実施可能日数の合計
        int totalCheckedCount = 0;
        // Stats are loaded again each time a row is bound, and checkabledayCount is added across
        // all months; an empty list gives 0.
        List<StatsData> monthlyStats = StatsManager.loadStats(context, plan.seq);
        for (StatsData stat : monthlyStats) {
        	totalCheckedCount = totalCheckedCount + stat.checkabledayCount;
        }

        String checkedCount = "";
        // With N as the formatted count and U as the unit text, this gives " (NU" or " (UN", and
        // the closing bracket is added below.
        if (suffixFirst) {
        	checkedCount = " (" + StringUtils.formatInteger(totalCheckedCount) + unitText;
        } else {
        	checkedCount = " (" + unitText + StringUtils.formatInteger(totalCheckedCount);
        }
        checkedCount = checkedCount + ")";

        // Both stored dates are parsed and shown in yyyy.MM.dd form, joined by a tilde and
        // followed by the count.
        String period = new StringBuilder(DateUtils.formatDate(DateUtils.parseDate(plan.startDt), datePattern))
        				.append(" ~ ")
        				.append(DateUtils.formatDate(DateUtils.parseDate(plan.endDt), datePattern))
        				.append(checkedCount)
        				.toString();

        // 過去の計画かどうかを判定
        boolean overDate = false;
	    // Today and the end date are compared as yyyyMMdd integers, which sort the same way as the
	    // calendar. An empty end date uses the far-future fallback, so that plan counts as
	    // current.
	    int today = Integer.parseInt(DateUtils.formatToday("yyyyMMdd"));
        // Only a day strictly after the end date counts as past, so on the end day itself the plan
        // still shows as current.
        if (today > Integer.parseInt(StringUtils.defaultIfEmpty(plan.endDt, "20991231"))) {
        	overDate = true;
        }
        int textColor = Color.DKGRAY;
        if (overDate) {
        	textColor = Color.LTGRAY;
        }

		// plan.icon must be a valid index into Constants.iconResIds.
		planIcon.setImageResource(Constants.iconResIds[plan.icon]);
		planTitle.setText(plan.title);
		planTitle.setTextColor(textColor);
		planPeriod.setText(period);
		planPeriod.setTextColor(textColor);
		// The icons show whether the plan records time or a numeric value; INVISIBLE keeps their
		// space in the layout.
		timeIcon.setVisibility(plan.useTimeHistory == 1 ? View.VISIBLE : View.INVISIBLE);
		etcIcon.setVisibility(plan.useEtcHistory == 1 ? View.VISIBLE : View.INVISIBLE);

		return row;
	}

}
