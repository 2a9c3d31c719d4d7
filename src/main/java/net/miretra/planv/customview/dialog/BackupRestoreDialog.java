/*
 * Shows the plan backups from local storage or from a Google Drive folder inside the custom area
 * of the shared dialog frame. The constructor fixes the mode. onCreateDialog builds the list and
 * calls reloadList, and the backup tasks call it again when a backup ends. The close button starts
 * the backup flow.
 */
package net.miretra.planv.customview.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.api.services.drive.model.ParentReference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import net.miretra.planv.R;
import net.miretra.planv.adapter.ItemAdapter;
import net.miretra.planv.data.PlanBackup;

@SuppressLint("ValidFragment")
public class BackupRestoreDialog extends BaseDialogFragment {
  static final String TAG = BackupRestoreDialog.class.getSimpleName();

  private ListView list;
  private ItemAdapter adapter;

  Context context;
  ProgressDialog progressDialog;
  ConfirmDialog confirmDialog;

  int mode; // 1: local backup, 2: Google Drive backup
  ParentReference driveFolder;
  ArrayList<Object> items;

  /**
   * A null list picks local mode with an empty list that is filled from storage. A non-null list
   * picks Drive mode and is kept as given, not copied.
   */
  public BackupRestoreDialog(ArrayList<Object> items, ParentReference parent) {
    super(DialogType.CUSTOM);

    this.driveFolder = parent;
    if(items == null) {
      this.mode = 1; // local
      this.items = new ArrayList<Object>();
    } else {
      this.mode = 2; // Google Drive
      this.items = items;
    }
  }

  /**
   * Must run after onCreateDialog has set list and context. Local mode reloads the names from
   * storage in reverse string order, so timestamped Backup- names come newest first. Drive mode
   * keeps the items as they are. A fresh adapter is set on each call.
   */
  final void reloadList() {
    if(mode != 2) { // Local Backup
      items.clear();
      String[] backups = PlanBackup.listBackups();
      if(backups != null && backups.length > 0) {
        Arrays.sort(backups, Collections.reverseOrder());
        for(String s : backups) items.add(s);
      }
    }

    adapter = new ItemAdapter(context, mode, getActivity().getSupportFragmentManager(), items);
    list.setAdapter(adapter);
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    context = getActivity();

    titleView.setText(context.getString(R.string.settings_title_backup));
    closeButton.setBackgroundResource(mode == 1 ? R.drawable.bt_cancel : R.drawable.bt_close);

    list = (ListView)View.inflate(context, R.layout.layout_backup_list, null);

    reloadList();

    customContainer.addView(list);

    closeButton.setOnClickListener(new BackupClickListener(this));

    return dialog;
  }
}
