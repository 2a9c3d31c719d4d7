/*
 * Caches the views of one check-screen row, so PlanItemAdapter can rebind a recycled row without
 * searching its view tree again. The adapter fills every view field once, when the row is
 * inflated, and stores the holder as the row's tag.
 */
package net.miretra.planv.adapter;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.miretra.planv.customview.SwitchButton;

/**
 * チェック画面計画一覧の表示項目
 */
final class ViewHolder {

	final PlanItemAdapter adapter;

	/**
	 * コンストラクタ
	 *
	 * @param adapter アイテムアダプタ
	 */
	ViewHolder(PlanItemAdapter adapter) {
		this.adapter = adapter;
	}

	/** 実施チェック */
	protected CheckBox checkBox;
	/** 計画タイトル */
	protected TextView titleView;
	/** 計画アイコン */
	protected ImageView iconView;
	/** 今日は実施しないスイッチの行 */
	protected RelativeLayout timeRow;
	/** 今日は実施しない */
	protected SwitchButton switchButton;
	/** メモ */
	protected EditText memoEdit;
	/** 時間管理ON時に表示 */
	protected RelativeLayout timeLayout;
	/** その他の項目管理付ON時に表示 */
	protected RelativeLayout etcLayout;
	/** 時間(時) */
	protected EditText hourEdit;
	/** 時間(分) */
	protected EditText minuteEdit;
	/** その他の項目 */
	protected EditText etcEdit;

}
