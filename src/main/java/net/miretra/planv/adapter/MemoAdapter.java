/*
 * Shows a list of memos; each row displays the plan title, date and memo text of one MemoItem.
 */
package net.miretra.planv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.miretra.planv.R;
import net.miretra.planv.entity.MemoItem;
import net.miretra.planv.util.DateUtils;

/**
 * メモ一覧を表示するアダプタ。
 */
public final class MemoAdapter extends ArrayAdapter<MemoItem> {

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
	private List<MemoItem> memos;

	/**
	 * 日付の表示フォーマットとして使う文字列
	 */
	private String noMemoText;

	/**
	 * コンストラクタ
	 * @param context
	 * @param memos [List]メモ
	 */
	public MemoAdapter(Context context, List<MemoItem> memos) {
		super(context, R.layout.memo_item, memos);
		this.context = context;
		this.layoutId = R.layout.memo_item;
		this.memos = memos;
		// This string is later passed to DateUtils.formatDate as the pattern for every row's date.
		this.noMemoText = context.getString(R.string.message_no_memo);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		// A row is inflated only when no recycled view is given; all three texts are set on every
		// bind, so a recycled row shows no earlier values.
		if (row == null) {
			row = View.inflate(context, layoutId, null);
		}

		TextView planTitle = (TextView) row.findViewById(R.id.planTitle);
		TextView dt = (TextView) row.findViewById(R.id.date);
		TextView memo = (TextView) row.findViewById(R.id.memo);

		MemoItem item = memos.get(position);

		planTitle.setText(item.planTitle);
		// The stored date text is parsed and then formatted with the pattern loaded in the
		// constructor.
		dt.setText(DateUtils.formatDate(DateUtils.parseDate(item.dt), noMemoText));
		memo.setText(item.memo);

		return row;
	}

}
