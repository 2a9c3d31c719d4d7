/*
 * Lists backups for restore or deletion, one row per item with a title and a delete button. In
 * mode 2 the items are Drive File objects shown by their Drive title; in other modes each item is
 * shown by its toString. Tapping the title goes to RestoreClickListener and the button to
 * DeleteClickListener. Those listeners and the tasks they start share this adapter's context,
 * fragment manager, item list and dialog fields.
 */
package net.miretra.planv.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.google.api.services.drive.model.File;

import java.util.ArrayList;

import net.miretra.planv.R;
import net.miretra.planv.customview.dialog.ConfirmDialog;

/**
 * バックアップファイルの一覧を表示するアダプタ。
 */
public class ItemAdapter extends ArrayAdapter<Object> {

	/**
	 * Log tag also used by DeleteFileTask.
	 */
	static final String TAG = ItemAdapter.class.getSimpleName();
	int mode;
	Context context;
	android.support.v4.app.FragmentManager host;
	/**
	 * Set by the click listeners when a confirm dialog opens, and dismissed by the confirmed
	 * listeners.
	 */
	ConfirmDialog confirmDialog;
	/**
	 * Set when a delete or restore starts; the task's onPostExecute dismisses it and sets it back
	 * to null.
	 */
	ProgressDialog progressDialog;
	private int layoutId;
	/**
	 * The same list given to the superclass, so DeleteFileTask removing from it and calling
	 * notifyDataSetChanged updates the shown rows.
	 */
	ArrayList<Object> items;


	/**
	 * コンストラクタです。
	 * @param context
	 * @param mode 2:Google Drive
	 * @param host
	 * @param items
	 */
	public ItemAdapter(Context context, int mode, android.support.v4.app.FragmentManager host, ArrayList<Object> items) {
		super(context, R.layout.item_one_button, items);
		this.context = context;
		this.mode = mode;
		this.host = host;
		this.layoutId = R.layout.item_one_button;
		this.items = items;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		// Recycled rows are reused, and their listeners are replaced on every bind so they carry
		// the current position and title.
		if (row == null) {
			row = View.inflate(context, layoutId, null);
		}

		TextView titleView = (TextView)row.findViewById(R.id.backupName_UsedToSelectBackup);
		Button button = (Button)row.findViewById(R.id.buttonDeleteBackup);

		String title = ""; // バックアップファイル名

		// バックアップのファイル名一覧を表示する
		Object object = items.get(position);
		if (mode == 2) { // Google Drive
			title = ((File) object).getTitle();
		} else {
			title = object.toString();
		}

		titleView.setText(title);
		titleView.setOnClickListener(new RestoreClickListener(this, title, position));  // Selecting a file to restore
		button.setOnClickListener(new DeleteClickListener(this, title, position));  // Deleting a file

		return row;
	}

}
