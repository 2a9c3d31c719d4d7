/*
 * Base screen for the calendar activities. onCreate inflates the shared layout, binds the bottom
 * navigation buttons, the date and title views and the content container, adds one arc-menu item
 * per icon, and shows the month of currentDate. Subclasses build their content in container,
 * change currentDate, and call updateDateView to relabel. A notice dialog opens when NoticeManager
 * reports an update and notices are enabled. Each launch helper sets the inherited
 * passcodeSuspended flag before starting the next activity. openActivityForResult always uses
 * request code 1010, which the subclasses check in onActivityResult.
 */
package net.miretra.planv.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.capricorn.ArcMenu;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.miretra.planv.R;
import net.miretra.planv.customview.dialog.ConfirmDialog;
import net.miretra.planv.data.NoticeManager;
import net.miretra.planv.util.ConfigUtil;

@SuppressLint({ "SimpleDateFormat" })
public class MainActivity extends BaseActivity2 {

    protected RelativeLayout rootLayout;
    protected LinearLayout container;
    protected Button homeButton, prevButton, nextButton;
    protected TextView dateView, titleView;
    
    ConfirmDialog noticeDialog;

    // The array order fixes each item's index. The listener for icon i receives i, so reordering
    // icons changes which action each item triggers.
    private static final int[] menuIcons = { 
        R.drawable.custom_arcmenu_stats, 
        R.drawable.custom_arcmenu_delete, 
        R.drawable.custom_arcmenu_manage, 
        R.drawable.custom_arcmenu_sync 
    };
    
    Context context3;
    // Starts at the current time. Subclasses move it and render their calendar from it.
    protected Date currentDate = new Date();

    /** Launches another Activity. */
    protected final void openIntent(Intent intent) {
        
        // All three launch helpers set this flag before the activity is started.
        passcodeSuspended = true;
        startActivity(intent); 
    }

    /** Launches another Activity. */
    protected final void openActivity(Class<?> classObj) {
        
        passcodeSuspended = true;
        Intent mainIntent = new Intent(context3, classObj);        
        startActivity(mainIntent);
    }
    
    /** Launches another Activity for Result. */
    protected final void openActivityForResult(Class<?> classObj) {

        passcodeSuspended = true;
        Intent mainIntent = new Intent(context3, classObj);
        // Subclasses match request code 1010 on return to decide whether to reload their data.
        startActivityForResult(mainIntent, 1010);
    }
    
    protected final void updateDateView() {

        // The pattern comes from a string resource and is built again on every call, so the label
        // follows the resource's format for currentDate.
        SimpleDateFormat dateFormat = new SimpleDateFormat(context3.getString(R.string.format_month_view));
        dateView.setText(dateFormat.format(currentDate));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context3 = this;

        setContentView(R.layout.activity_main);
        
        initAdContainer();
        
        rootLayout = (RelativeLayout) findViewById(R.id.main_container);

        // (중앙) 내용표시를 위한 뷰
        container = (LinearLayout) findViewById(R.id.container);

        // (하단) 메뉴네비
        homeButton = (Button) findViewById(R.id.btn_main_today_date);
        prevButton = (Button) findViewById(R.id.btn_main_prev_date);
        nextButton = (Button) findViewById(R.id.btn_main_next_date);

        dateView = (TextView) findViewById(R.id.tv_main_bottom_date);

        titleView = (TextView) findViewById(R.id.tv_main_plan_title);
        // A tap on the month label goes to MonthPickerClickListener, which is given this activity.
        dateView.setOnClickListener(new MonthPickerClickListener(this));
        
        // ArcMenu
        ArcMenu arcMenu = (ArcMenu) findViewById(R.id.main_arc_menu);
        // Item count follows the icon array. Each ImageView gets the icon at i, and its listener
        // gets this activity and the same i.
        int itemCount = menuIcons.length;
        for (int i=0; i<itemCount; i++) {
            ImageView itemImage = new ImageView(this);
            itemImage.setImageResource(menuIcons[i]);
            arcMenu.addItem(itemImage, new MainNavClickListener(this, i));
        }
        
        // Labels the month currentDate holds at this point. A subclass that changes currentDate
        // afterwards relabels it when it redraws.
        updateDateView();
        
        // 공지사항 표시여부 확인
        if (NoticeManager.needsUpdate(context3) && ConfigUtil.isNoticeEnabled(context3)) {
            // Built only when both conditions hold. The dialog's action goes to
            // MainSyncClickListener with this activity.
            noticeDialog = new ConfirmDialog(
                    getString(R.string.notice_server_title),
                    getString(R.string.notice_server_message), 
                    new MainSyncClickListener(this));
            // Shown through the support fragment manager under the tag "noticeDialog".
            noticeDialog.show(getSupportFragmentManager(), "noticeDialog");
        }
    }
}
