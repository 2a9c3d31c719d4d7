/*
 * Month calendar screen with no plan selection. It puts a CalendarView for currentDate inside a
 * ViewFlipper in the inherited container. Horizontal swipes over the calendar area move one month
 * at a time, and setCurrentDate jumps straight to a chosen date. inflateCalendar must run before
 * refreshCalendar, because it sets viewFlipper. Results from launched screens only set a flag in
 * onActivityResult, and onResume rebuilds the calendar when the flag is on.
 */
package net.miretra.planv.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import java.util.Date;

import net.miretra.planv.R;
import net.miretra.planv.datecallback.DateSelectListener;
import net.miretra.planv.customview.CalendarView;
import net.miretra.planv.data.WidgetConfigStore;
import net.miretra.planv.util.ConfigUtil;
import net.miretra.planv.util.DateUtils;
import net.miretra.planv.util.StringUtils;

@SuppressLint("SimpleDateFormat")
public class MainNewActivity extends MainActivity {

    private Context hostContext;
    private ViewFlipper viewFlipper;
    /**
     * Set by onActivityResult and cleared at the end of every onResume.
     */
    private boolean needsRefresh = false;
    
    /**
     * Coordinates kept from ACTION_DOWN to ACTION_UP of one gesture.
     */
    private float downX, downY, upX;
    /**
     * Swipe area in pixels, computed on a touch while swipeTop or swipeBottom is not yet positive.
     */
    private int screenWidth, swipeTop, swipeBottom;
    
    /**
     * Passed to every CalendarView built here. It holds this activity.
     */
    private DateSelectListener pageChangeListener = new NewMainDateListener(this);
    
    private void shiftMonth(int mode) {

        // Mode 0 is the previous month and 2 the next. Any other mode changes no date and sets no
        // animation, but the calendar is still redrawn with animation.
        if(mode == 0) {
            
            // The month as a yyyyMM integer is compared with the bounds. At 195001 a backward move
            // returns without changes, and at 210012 a forward move does the same.
            if (Integer.parseInt(DateUtils.formatDate(currentDate, "yyyyMM")) <= 195001) {
                return;
            }
            
            currentDate = DateUtils.addMonths(currentDate, -1);

            // Animations are set before refreshCalendar, so its showNext plays them.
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
        
        refreshCalendar(true);
    }
    
    private void refreshCalendar(boolean showAnimation) {

        CalendarView cvCalendar = new CalendarView(hostContext, currentDate, pageChangeListener);
        
        // With animation, the old view is re-added as the first child and the new calendar as the
        // second, so showNext animates from old to new. Every other child is dropped, so the
        // flipper never holds more than two.
        View prevView = viewFlipper.getCurrentView();
        viewFlipper.removeAllViews();
        
        if (showAnimation && prevView != null) {
            viewFlipper.addView(prevView);
        } 
        else {  // 최초 1번 / 날짜 select
            // Clearing the animations makes the first display and date jumps switch instantly,
            // instead of replaying the last swipe's animation.
            viewFlipper.setInAnimation(null);
            viewFlipper.setOutAnimation(null);
        }
        viewFlipper.addView(cvCalendar);

        // 날짜 표시
        updateDateView();

        // With two children this advances to the new calendar. With only the new calendar it stays
        // displayed.
        viewFlipper.showNext();
    }
    
    private void inflateCalendar() {
        
        View mainView = View.inflate(hostContext, R.layout.activity_main_new, null);
        
        // Replaces everything in the container, so each call builds a new flipper and drops the
        // old one.
        container.removeAllViews();
        container.addView(mainView);
        
        viewFlipper = (ViewFlipper) mainView.findViewById(R.id.main_vflipper);
        
        refreshCalendar(false);
    }
    
    /* For DateSelect */
    public final void setCurrentDate(Date selectedDate) {
        // Jumps without animation, because refreshCalendar(false) clears the flipper's animations.
        this.currentDate = selectedDate;
        this.refreshCalendar(false);
    }

    /** 
     * 좌/우 드래그 제스처 처리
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
        
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } 
        else if (ev.getAction() == MotionEvent.ACTION_UP) {
            upX = ev.getX();

            // Only the start point must lie inside the area. The finger may lift anywhere.
            boolean isInTableRange = (downY > swipeTop) && (downY < swipeBottom) && (downX <= screenWidth);

            if (isInTableRange) {
            
                // 날짜 이동 로직
                if (downX - upX < -180) {
                    // Example: down at x=100 and up at x=400 gives 100 - 400 = -300, below -180,
                    // so a rightward drag shows the previous month. A leftward drag of more than
                    // 180 px shows the next month, and 180 px or less does nothing.
                    shiftMonth(0);
                } 
                else if (downX - upX > 180) {
                    shiftMonth(2);
                } 
            }
        }
        
        // Every event still goes to super, so views inside keep receiving touches whether or not a
        // swipe fired.
        return super.dispatchTouchEvent(ev);
    }

    /* public */
    public final void refresh() {
        inflateCalendar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // 1010 is the code openActivityForResult uses. The rebuild waits for onResume, which runs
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
        // MainActivity.onCreate binds container and homeButton, which are used below.
        super.onCreate(savedInstanceState);

        hostContext = this;
        
        String yearMonthNum = getIntent().getStringExtra("yearMonth");
        // A six-character yyyyMM value gets "01" appended and is parsed as the first day of that
        // month. Other lengths keep the current date.
        if (! StringUtils.isEmpty(yearMonthNum) && yearMonthNum.length() == 6) {
            // 날짜를 replace해준다.
            currentDate = DateUtils.parseDate(yearMonthNum + "01");
        }
        
        // Only the home button gets a listener here. prevButton and nextButton get none in this
        // class.
        homeButton.setOnClickListener(new NewMainTodayClickListener(this));
        
        inflateCalendar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // 이부분에서 새로 고침을 처리한다.
        if (needsRefresh) {
            inflateCalendar();
        }
        
        // Cleared after every resume, so one result causes at most one rebuild.
        needsRefresh = false;                // init
    }
}
