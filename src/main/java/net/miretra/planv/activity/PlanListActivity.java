/*
 * Shows the stored plans in a drag-and-drop list, or a centred hint when there are none, inside a
 * container that is emptied and rebuilt on every reload. reloadPlans reads plans through
 * PlanManager and attaches click, long-click, drag and drop listeners, each built with this
 * activity. deleteSelectedPlan and onPlansChanged refresh the widgets and the list and record the
 * change. finish refuses to close while the list is empty and shows a loading dialog when
 * something changed.
 */
package net.miretra.planv.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.miretra.planv.R;
import net.miretra.planv.adapter.PlanAdapter;
import net.miretra.planv.customview.DndListView;
import net.miretra.planv.customview.RangeChangeListener;
import net.miretra.planv.customview.RefreshListener;
import net.miretra.planv.customview.dialog.ConfirmDialog;
import net.miretra.planv.data.PlanManager;
import net.miretra.planv.data.WidgetConfigStore;
import net.miretra.planv.entity.Plan;
import net.miretra.planv.entity.Plans;
import net.miretra.planv.util.ConfigUtil;

public class PlanListActivity extends BaseActivity2 {

    /**
     * Set in onCreate before the first reloadPlans, which depends on it.
     */
    Context context5;
    private DndListView listView;
    private LinearLayout listContainer;
    Plans plans;
    Plan selectedPlan;
    PlanAdapter adapter;
    /**
     * Dismissed after a deletion when non-null.
     */
    ConfirmDialog selectionCallback;

    // フラグ

    private boolean changed = false;

    boolean dialogShown = false;

    // リスナー
    private RefreshListener dragListener = new PlanListDragStartListener(this);
    /**
     * Created once per activity and attached to every list view that reloadPlans rebuilds.
     */
    private RangeChangeListener dropListener = new PlanListDragMoveListener(this);

    private void reloadPlans() {
        plans = PlanManager.loadPlans(context5);
        // The container is emptied first, so a reload replaces the previous list or hint rather
        // than adding to it.
        listContainer.removeAllViews();

        // プランが存在する場合

        if (plans != null && plans.size() > 0) {
                // A new list view is inflated on each reload, which is why the adapter and all
                // listeners are attached again below.
                View listView1 = View.inflate(context5, R.layout.listview_plan, (ViewGroup) null);
                listContainer.addView(listView1);
                listView = (DndListView) listView1.findViewById(R.id.planListView);

                listView.setOnItemClickListener(new PlanListItemClickListener(this));

                // DragAndDrop

                final Resources r = context5.getResources();
                // The range passed on is the rightmost 40dp strip of the screen. For example, a
                // 1080px-wide screen where 40dp is 120px gives [960, 1080].
                @SuppressWarnings("deprecation")
                int removeCircleRight = r.getDisplayMetrics().widthPixels - ConfigUtil.dpToPx(context5, 40);
                int dragMarginRight = r.getDisplayMetrics().widthPixels;
                listView.setDragRange(new int[] {removeCircleRight, dragMarginRight});
                listView.setDragListener(dragListener);
                listView.setDropListener(dropListener);

                listView.setOnItemLongClickListener(new PlanListItemLongClickListener(this));

                // The adapter is built on the same Plans object this activity keeps in plans.
                adapter = new PlanAdapter(context5, plans);
                listView.setAdapter(adapter);
        } else {

            // 最小限度のメッセージを表示

            final TextView hintMessage = new TextView(context5);
            // The hint fills the container and is centred, replacing the list when there are no
            // plans.
            hintMessage.setLayoutParams(new ViewGroup.LayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)));
            hintMessage.setTextSize(20f);
            hintMessage.setTextColor(Color.LTGRAY);
            hintMessage.setGravity(Gravity.CENTER);
            hintMessage.setText(getString(R.string.hint_message_modify_plan));
            listContainer.addView(hintMessage);
        }
    }

    // 選択中のプランを削除して一覧を更新

    static void deleteSelectedPlan(PlanListActivity activity) {
        // With no selected plan, deletion is skipped, but the dialog is still dismissed and the
        // list refreshed.
        if (activity.selectedPlan != null) {
            // Any status other than 200 counts as failure. The method then returns early, leaving
            // selectedPlan, the dialog and the list untouched.
            if (PlanManager.deletePlan(activity.context5, activity.selectedPlan.seq) != 200) {
                Toast.makeText(activity.context5, activity.getString(R.string.error_delete_plan), Toast.LENGTH_SHORT).show();
                return;
            }
            activity.selectedPlan = null;
        }

        if (activity.selectionCallback != null) {
            activity.selectionCallback.dismiss();
        }

        activity.onPlansChanged();
    }

    /**
     * Widgets are updated first, then the list is reloaded. RESULT_OK and the changed flag are
     * both set so finish can react.
     */
    public final void onPlansChanged() {
        // ウィジット更新
        WidgetConfigStore.updateAllWidgets(this.context5);
        reloadPlans();
        setResult(Activity.RESULT_OK);
        // 設定変更があった事を設定
        changed = true;
    }

    @Override
    // 戻るが押された時
    public void finish() {

        // データが0件時は終了しない

        if (plans == null || plans.size() < 1) {
            // While plans is null or empty, super.finish is never called and the activity stays
            // open, for example after the last plan has been deleted.
            return;
        }

        // 変更された時

        if (changed) {
            // プログレスダイアログの初期化
            progressDialog = ProgressDialog.show(context5, "", getText(R.string.loading), true);
            // Clearing the flag shows the loading dialog at most once per change.
            changed = false;
        }

        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be assigned before reloadPlans at the end of onCreate.
        context5 = this;

        setContentView(R.layout.activity_plan_list);

        // アドバナー

        super.initAdContainer();

        // リストコンテナ

        listContainer = (LinearLayout) findViewById(R.id.listContainer);

        // 追加ボタン

        findViewById(R.id.add_plan).setOnClickListener(new PlanListAddClickListener(this));

        // 一覧のロード

        reloadPlans();
    }
}
