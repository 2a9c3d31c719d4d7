/*
 * Maps a tap on one of twelve icon radio buttons to an icon index from 0 to 11 and selects that
 * icon on the edit fragment.
 */
package net.miretra.planv.customview.dialog;

import android.view.View;

import net.miretra.planv.R;

final class IconClickListener implements View.OnClickListener {
  final PlanEditFragment owner;

  IconClickListener(PlanEditFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    // Ids are matched case by case, so icon_radio_5 gives index 5. An id outside the twelve cases
    // is ignored and nothing is selected. Adding an icon needs both a radio in the layout and a
    // case here.
    switch(v.getId()) {
      case R.id.icon_radio_0:
        PlanEditFragment.selectIcon(owner, 0);
        break;
      case R.id.icon_radio_1:
        PlanEditFragment.selectIcon(owner, 1);
        break;
      case R.id.icon_radio_2:
        PlanEditFragment.selectIcon(owner, 2);
        break;
      case R.id.icon_radio_3:
        PlanEditFragment.selectIcon(owner, 3);
        break;
      case R.id.icon_radio_4:
        PlanEditFragment.selectIcon(owner, 4);
        break;
      case R.id.icon_radio_5:
        PlanEditFragment.selectIcon(owner, 5);
        break;
      case R.id.icon_radio_6:
        PlanEditFragment.selectIcon(owner, 6);
        break;
      case R.id.icon_radio_7:
        PlanEditFragment.selectIcon(owner, 7);
        break;
      case R.id.icon_radio_8:
        PlanEditFragment.selectIcon(owner, 8);
        break;
      case R.id.icon_radio_9:
        PlanEditFragment.selectIcon(owner, 9);
        break;
      case R.id.icon_radio_10:
        PlanEditFragment.selectIcon(owner, 10);
        break;
      case R.id.icon_radio_11:
        PlanEditFragment.selectIcon(owner, 11);
        break;
    }
  }
}
