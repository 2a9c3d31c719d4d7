package net.miretra.planv.customview.dialog;

import android.view.View;

import net.miretra.planv.R;

/**
 * Maps the twelve icon buttons to icon indexes 0 through 11.
 */
final class IconClickListener implements View.OnClickListener {
  final PlanEditFragment owner;

  IconClickListener(PlanEditFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    // Clicks from any other view id are ignored, so a new icon button needs its own case here.
    switch(v.getId()) {
      case R.id.btnIcon0:
        owner.selectIcon(0);
        break;
      case R.id.btnIcon1:
        owner.selectIcon(1);
        break;
      case R.id.btnIcon2:
        owner.selectIcon(2);
        break;
      case R.id.btnIcon3:
        owner.selectIcon(3);
        break;
      case R.id.btnIcon4:
        owner.selectIcon(4);
        break;
      case R.id.btnIcon5:
        owner.selectIcon(5);
        break;
      case R.id.btnIcon6:
        owner.selectIcon(6);
        break;
      case R.id.btnIcon7:
        owner.selectIcon(7);
        break;
      case R.id.btnIcon8:
        owner.selectIcon(8);
        break;
      case R.id.btnIcon9:
        owner.selectIcon(9);
        break;
      case R.id.btnIcon10:
        owner.selectIcon(10);
        break;
      case R.id.btnIcon11:
        owner.selectIcon(11);
        break;
    }
  }
}
