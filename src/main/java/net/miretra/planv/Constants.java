package net.miretra.planv;

import java.util.Date;

import net.miretra.planv.util.DateUtils;

/**
 * 共通定数
 */
public interface Constants {

	/**
	 * デフォルトの日付
	 */
	Date defaultDate = DateUtils.parseDate("19500101");

	/**
	 * アイコンリソースIDセット
	 */
	int[] iconResIds = new int[] {
			R.drawable.icon_01,
			R.drawable.icon_02,
			R.drawable.icon_03,
			R.drawable.icon_04,
			R.drawable.icon_05,
			R.drawable.icon_06,
			R.drawable.icon_07,
			R.drawable.icon_08,
			R.drawable.icon_09,
			R.drawable.icon_10,
			R.drawable.icon_11,
			R.drawable.icon_12 };

}
