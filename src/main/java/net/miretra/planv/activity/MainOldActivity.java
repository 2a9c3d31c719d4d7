/*
 * Calendar screen for one plan at a time, chosen from all loaded plans. Each plan shows a
 * CalendarView, a stats summary and prev/next plan buttons. plans and currentPlan are shared by
 * every method. onCreate or onResume picks the plan, and showPlan rebuilds the layout, setting
 * viewFlipper and statsView before refreshCalendar uses them. Swipes move by month or jump to the
 * plan's start or to today. The buttons and the title change the plan, and toggleDateCheck flips
 * one day's check and updates stats and widgets. With no plans, the plan list opens for a result
 * and nothing is rendered.
 */
package net.miretra.planv.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.util.Calendar;
import java.util.Date;

import net.miretra.planv.R;
import net.miretra.planv.datecallback.DateSelectListener;
import net.miretra.planv.customview.CalendarView;
import net.miretra.planv.data.CheckDataManager;
import net.miretra.planv.data.PlanManager;
import net.miretra.planv.data.StatsManager;
import net.miretra.planv.data.WidgetConfigStore;
import net.miretra.planv.entity.CheckData;
import net.miretra.planv.entity.Plan;
import net.miretra.planv.entity.Plans;
import net.miretra.planv.entity.StatsData;
import net.miretra.planv.entity.StatsDatas;
import net.miretra.planv.util.ConfigUtil;
import net.miretra.planv.util.DateUtils;
import net.miretra.planv.util.StringUtils;

public class MainOldActivity extends MainActivity {

    Context hostContext;

    /**
     * Stays null when no plans load. dispatchTouchEvent checks for that.
     */
    Plan currentPlan;
    Plans plans;

    private TextView statsView;

    private ViewFlipper viewFlipper;
    private boolean needsRefresh = false;
    
    /**
     * Coordinates kept from ACTION_DOWN to ACTION_UP of one gesture.
     */
    private float downX, downY, upX, upY;
    private int screenWidth, swipeTop, swipeBottom;
    
    /**
     * Passed to every CalendarView built here. It holds this activity.
     */
    private DateSelectListener pageChangeListener = new OldMainDateListener(this);

    /** 이전(0) / 다음(2) 플랜으로 전환 (플랜이 2개 이상일 때만) */
    final void shiftPlan(int mode) {

        // -1 means "do not switch". It stays -1 only when plans is null or holds fewer than two
        // plans.
        int targetIndex;

        if (plans != null && plans.size() >= 2) {
            // If currentPlan's seq is not in the list, or mode is neither 0 nor 2, index 0 stays
            // and the first plan is shown.
            targetIndex = 0;
            int size = plans.size();

            if (mode == 0) {
                for (int i = 0; i < size; i++) {
                    if (plans.get(i).seq == currentPlan.seq) {
                        // Wraps backward. With 3 plans, i=0 gives 2 and i=2 gives 1.
                        targetIndex = (i == 0) ? size - 1 : i - 1;
                        break;
                    }
                }
            }
            else if (mode == 2) {
                for (int i = 0; i < size; i++) {
                    if (plans.get(i).seq == currentPlan.seq) {
                        // Wraps forward. With 3 plans, i=2 gives 0 and i=0 gives 1.
                        targetIndex = (i == size - 1) ? 0 : i + 1;
                        break;
                    }
                }
            }
        }
        else {
            targetIndex = -1;
        }

        if (targetIndex >= 0) {
            currentPlan = plans.get(targetIndex);
            showPlan();
        }
    }

    /** 선택한 날짜의 체크 상태를 전환 (플랜 기간 및 반복 요일에 해당할 때만) */
    final void toggleDateCheck(Date date) {

        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so dayBit is 1, 2, 4, ... 64. For
            // Wednesday (4) the bit is 8. A repeat of 42 (2+8+32) contains 8, so the day
            // qualifies; a repeat of 2 does not.
            int dayBit = (int) Math.pow(2.0, calendar.get(Calendar.DAY_OF_WEEK) - 1);

            String dt = DateUtils.formatDate(date, "yyyyMMdd");
            // A yyyyMMdd integer sorts like the date, so the plan period check is an integer
            // comparison, inclusive at both ends. startDt and endDt must parse as integers.
            int dateNum = Integer.parseInt(dt);

            if (dateNum >= Integer.parseInt(currentPlan.startDt) && dateNum <= Integer.parseInt(currentPlan.endDt)
                    && (currentPlan.repeat & dayBit) == dayBit) {

                CheckData checkData = CheckDataManager.loadCheckData(hostContext, currentPlan.seq, dt);
                // Days with isExcept equal to 1 are never toggled.
                if (checkData.isExcept != 1) {
                    // Flips 1 to 0 and any other value to 1.
                    checkData.checked = checkData.checked == 1 ? 0 : 1;
                    // An empty dt gets this date and the plan's seq filled in before saving.
                    if (StringUtils.isEmpty(checkData.dt)) {
                        checkData.dt = dt;
                        checkData.planSeq = currentPlan.seq;
                    }
                    CheckDataManager.saveCheckData(hostContext, checkData);
                    // The month is passed to StatsManager in yyyy-MM form. The calendar is then
                    // redrawn without animation and the widgets are updated.
                    StatsManager.addStatsMonth(hostContext, DateUtils.formatDate(date, "yyyy-MM"));
                    refreshCalendar(false);
                    WidgetConfigStore.updateAllWidgets(hostContext);
                }
            }
        }
    }

    /**
     * Mode 0 is the previous month, 2 the next month, 1 the plan's start date and 3 today.
     */
    private void shiftPeriod(int mode) {

        if(mode == 0) {
            // The month as a yyyyMM integer is compared with the bounds. At 195001 a backward move
            // returns without changes, and at 210012 a forward move does the same.
            if (Integer.parseInt(DateUtils.formatDate(currentDate, "yyyyMM")) <= 195001) {
                return;
            }
            currentDate = DateUtils.addMonths(currentDate, -1);
            viewFlipper.setInAnimation(AnimationUtils.loadAnimation(hostContext, R.anim.left_in));
            viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(hostContext, R.anim.left_out));
        }
        else if(mode == 2) {
            if (Integer.parseInt(DateUtils.formatDate(currentDate, "yyyyMM")) >= 210012) {
                return;
            }
            currentDate = DateUtils.addMonths(currentDate, 1);
            viewFlipper.setInAnimation(AnimationUtils.loadAnimation(hostContext, R.anim.right_in));
            viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(hostContext, R.anim.right_out));
        }
        else if(mode == 1) {
            // Jumps only when startDt is eight characters (yyyyMMdd). Otherwise the method returns
            // without redrawing.
            if(currentPlan.startDt.length() != 8) return;  // 길이 8아니면 리턴
            currentDate = DateUtils.parseDate(currentPlan.startDt);
            viewFlipper.setInAnimation(AnimationUtils.loadAnimation(hostContext, R.anim.up_in));
            viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(hostContext, R.anim.up_out));
        }
        else if(mode == 3) {
            currentDate = new Date();
            viewFlipper.setInAnimation(AnimationUtils.loadAnimation(hostContext, R.anim.down_in));
            viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(hostContext, R.anim.down_out));
        }
        
        refreshCalendar(true);
    }
    
    /** Plan 이 없을 경우 Plan List 화면으로 이동 */
    private void showNoPlanMessage() {
        // Checks the plans itself, so callers need no guard. The list opens with request 1010, so
        // a RESULT_OK return sets needsRefresh.
        if (plans == null || plans.size() <= 0) {  // if there's no Plan
            Toast.makeText(hostContext, getString(R.string.menu_plan_list_create), Toast.LENGTH_LONG).show();
            openActivityForResult(PlanListActivity.class);
        }
    }

    final void showPlan() {

        rootLayout.setVisibility(View.VISIBLE);
        
        // With a single plan the buttons are INVISIBLE, which keeps their space in the layout.
        prevButton.setVisibility(plans.size() == 1 ? View.INVISIBLE : View.VISIBLE);
        nextButton.setVisibility(plans.size() == 1 ? View.INVISIBLE : View.VISIBLE);
        
        // Listeners are bound again on every call, each given this activity.
        titleView.setOnClickListener(new OldMainPlanPickerClickListener(this));
        prevButton.setOnClickListener(new OldMainMode0ClickListener(this));
        nextButton.setOnClickListener(new OldMainMode2ClickListener(this));
        homeButton.setOnClickListener(new OldMainTodayClickListener(this));
        
        titleView.setText(currentPlan.title);
        
        // A new layout on each call, so viewFlipper and statsView always belong to the plan being
        // shown.
        View mainView = View.inflate(hostContext, R.layout.activity_main_old, null);
        
        container.removeAllViews();
        container.addView(mainView);
        
        viewFlipper = (ViewFlipper) mainView.findViewById(R.id.main_vflipper);
        
        statsView = (TextView) mainView.findViewById(R.id.tv_main_stats);
        statsView.setOnClickListener(new OldMainStatsClickListener(this));
        
        refreshCalendar(false);
    }
    
    /* For DateSelect */
    public final void setCurrentDate(Date selectedDate) {
        this.currentDate = selectedDate;
        this.refreshCalendar(false);
    }
    
    /**
     * Works only when a different seq is given and plans is loaded. If no plan matches,
     * currentPlan stays the same but showPlan still rebuilds.
     */
    public final void selectPlan(int planSeq) {
        
        if (currentPlan.seq != planSeq && plans != null) {
            for (Plan plan : plans) {
                if (plan.seq == planSeq) {
                    currentPlan = plan;
                    break;
                }
            }

            showPlan();
        }
    }

    public final void refreshCalendar(boolean showAnimation) {

        // Unlike the plain month view, the calendar is built with currentPlan as well as the date.
        CalendarView cvCalendar = new CalendarView(hostContext, currentDate, currentPlan, pageChangeListener);
        
        // With animation, the old view is re-added as the first child and the new calendar as the
        // second, so showNext animates from old to new. Every other child is dropped, so the
        // flipper never holds more than two.
        View prevView = viewFlipper.getCurrentView();
        viewFlipper.removeAllViews();
        
        if (showAnimation && prevView != null) {
            viewFlipper.addView(prevView);
        } 
        else {  // 최초 1번 / 날짜 select
            viewFlipper.setInAnimation(null);
            viewFlipper.setOutAnimation(null);
        }
        viewFlipper.addView(cvCalendar);

        // 플랜 통계 요약 (시작일 ~)
        String fmtDate = DateUtils.formatDate(DateUtils.parseDate(currentPlan.startDt), getString(R.string.format_date_view));
        // The start date is parsed from startDt and formatted with the resource date pattern. The
        // end is the blank string resource.
        String statsSummary = "▷ " + " " + fmtDate + " ~ " + getString(R.string.blank) + " : ";

        // 진행률(Sum)
        StatsDatas sdataAll = StatsManager.loadStats(hostContext, currentPlan.seq);
        // Sums the done and checkable day counts over every StatsData loaded for this plan.
        int doneCountAll = 0, checkableCountAll = 0;
        double movePercent = 0;
        
        for (StatsData sdata : sdataAll) {
            doneCountAll += sdata.checkdayCount;
            checkableCountAll += sdata.checkabledayCount;
        }
        
        // Computed only when there are checkable days, so no plan divides by zero; otherwise the
        // percent stays 0. Example: 15 done out of 20 gives 75.0, shown as "(75.0%)".
        if (checkableCountAll > 0) {
            movePercent = ((double) doneCountAll / (double) checkableCountAll) * 100;
        }
        
        statsSummary += StringUtils.formatInteger(doneCountAll) + " / " + StringUtils.formatInteger(checkableCountAll) + getString(R.string.unit_day);
        statsSummary += String.format(" (%.1f%s)", movePercent, "%");

        // 이동시간(소요시간) 기록형식
        if (currentPlan.useTimeHistory == 1) {
            statsSummary += "\n";
            statsSummary += "▷ " + getString(R.string.used_movetime) + " ";
            
            int moveMinTotal = 0;

            for (StatsData sdata : sdataAll) {
                moveMinTotal += sdata.timeHistorySum;
            }
            
            // Example: 135 minutes gives 2 hours and 15 minutes. The hour part is left out when
            // the total is under 60.
            int moveHour = (int) Math.floor(moveMinTotal / 60.0);
            int moveMin  = moveMinTotal % 60;
            
            if (moveHour > 0) {
                statsSummary += StringUtils.formatInteger(moveHour) + getString(R.string.unit_hour) + " "; 
            }
            
            statsSummary += String.format("%d%s", moveMin, getString(R.string.unit_minute));
        }

        // 단순 증감형식
        if (currentPlan.useEtcHistory == 1) {
            statsSummary += "\n";
            statsSummary += "▷ ";
            
            double totalMove = 0;

            for (StatsData sdata : sdataAll) {
                totalMove += sdata.etcHistorySum;
            }

            // Rounds to one decimal. For example, 12.345 becomes 123.45, then 123, then 12.3.
            totalMove = Math.round(totalMove * 10) / 10.0;
            // The plan's own unit string follows the formatted total.
            statsSummary += getString(R.string.used_movetime) + " " + StringUtils.formatDecimal(totalMove) + currentPlan.unit;
        }

        statsView.setText(statsSummary);
        
        // 날짜 표시
        updateDateView();

        // With two children this advances to the new calendar. With only the new calendar it stays
        // displayed.
        viewFlipper.showNext();
    }
    
    /** 
     * 좌/우 and 상하 드래그 제스처 처리
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        
        // 좌/우 제스처를 적용할 데이터영역 (중간의 레이아웃영역)
        if (swipeTop <= 0 || swipeBottom <= 0) {
            // The area starts 90 dp from the top and is as tall as the container's measured
            // height. The right edge is the screen width.
            swipeTop = ConfigUtil.dpToPx(hostContext, 90);
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            swipeBottom = swipeTop + container.getMeasuredHeight();
        }

        // 플랜선택 + 달력영역으로 한정
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } 
        else if (ev.getAction() == MotionEvent.ACTION_UP) {
            upX = ev.getX();
            upY = ev.getY();
            
            // 해당 영역 밖에 있으면 Swipe_Action 제공X
            boolean isInTableRange = (currentPlan != null) && (downY > swipeTop) && (downY < swipeBottom) && (downX <= screenWidth);

            if (isInTableRange) {
            
                // 날짜 이동 로직
                if (downX - upX < -180) {
                    // Horizontal movement is tested first, so a diagonal drag of more than 180 px
                    // on both axes changes the month. A downward drag goes to the plan start, an
                    // upward drag goes to today, and moves of 180 px or less do nothing.
                    shiftPeriod(0);  // 월간 Prev
                } 
                else if (downX - upX > 180) {
                    shiftPeriod(2);  // 월간 Next
                } 
                else if (downY - upY < -180) {
                    shiftPeriod(1);  // 플랜 시작일 이동
                } 
                else if (downY - upY > 180) {
                    shiftPeriod(3);  // Today 이동
                }
            }
        }
        
        // Every event still goes to super, so child views keep receiving touches.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // 1010 is the code the plan list is opened with. The reload waits for onResume, which runs
        // after this callback.
        if (resultCode == Activity.RESULT_OK && requestCode == 1010) 
        {
            needsRefresh = true;  // 데이터 변경된 경우 새로고침을 위해 표시
        } 
        else if (resultCode == 1311)
        {
            // For result code 1311 the widgets are updated, this screen finishes, and
            // IntroActivity is opened again.
            WidgetConfigStore.updateAllWidgets(hostContext);
            
            // 첫화면 이동
            finish();
            openActivity(IntroActivity.class);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hostContext = this;
        
        plans = PlanManager.loadPlans(hostContext);
        if (plans == null || plans.size() <= 0) {  // if there's no Plan
            showNoPlanMessage();
            // Returns before showPlan, so currentPlan, viewFlipper and statsView stay null.
            return;
        }
        
        // 호출한 Activity로부터 값을 읽어들이길...
        int planSeq = getIntent().getIntExtra("planSeq", -1);  // 만약 값이 없다면 -1로 초기화
        // Only a positive planSeq is searched for. A seq with no match leaves currentPlan null,
        // and the check below falls back to the first plan.
        if (planSeq > 0) {
            for (Plan plan : plans) {
                if (plan.seq == planSeq) {
                    currentPlan = plan;
                    break;
                }
            }
        } 
        else {
            currentPlan = plans.get(0);
        }
        if (currentPlan == null) {
            currentPlan = plans.get(0);
        }
        
        // A six-character yyyyMM value gets "01" appended and is parsed as the first day of that
        // month.
        String yearMonthNum = getIntent().getStringExtra("yearMonth");
        if (! StringUtils.isEmpty(yearMonthNum) && yearMonthNum.length() == 6) {
            currentDate = DateUtils.parseDate(yearMonthNum + "01");
        }
        
        showPlan();
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // 이부분에서 새로 고침을 처리한다.
        if (needsRefresh) {
            // Reloads plans after a returned result. It always selects the first plan, whichever
            // plan was shown before.
            if (plans != null) { plans.clear(); }
            plans = PlanManager.loadPlans(hostContext);
            if (plans == null || plans.size() <= 0) {  // if there's no Plan
                showNoPlanMessage();
            } 
            else {
                currentPlan = plans.get(0);
                showPlan();
            }
        }
        
        // Cleared after every resume, so one result causes at most one reload.
        needsRefresh = false;                // init
    }
}
