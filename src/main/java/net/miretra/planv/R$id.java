package net.miretra.planv;

/**
 * These are view IDs for findViewById, all with type byte 0x0c. The id arc_menu here (0x7f0c005b)
 * and the layout arc_menu in R$layout (0x7f030000) are different numbers and cannot stand in for
 * each other.
 */
public final class R$id {
	public static final int adIncludeLayout=0x7f0c005a;
	public static final int addButton=0x7f0c0077;
	public static final int arc_menu=0x7f0c005b;
	public static final int backButton=0x7f0c0075;
	public static final int backupFileListView=0x7f0c0025;
	public static final int bodyBackgroundImageView=0x7f0c0092;
	public static final int bodyLayout=0x7f0c008f;
	public static final int calendarIconImageView=0x7f0c0087;
	public static final int calendarLayout=0x7f0c0091;
	/**
	 * calendarViewFlipper, statsViewFlipper and widgetConfigViewFlipper are separate views, and
	 * the order of each flipper's children is set by its layout, not here.
	 */
	public static final int calendarViewFlipper=0x7f0c005c;
	/**
	 * checkIcon00..11 hold consecutive IDs 0x7f0c0004 to 0x7f0c000f and use the same 00-based
	 * suffixes as icon_check00..11 in R$drawable. Index 5 pairs checkIcon05 with icon_check05 by
	 * name only, not by any shared number.
	 */
	public static final int checkIcon00=0x7f0c0004;
	public static final int checkIcon01=0x7f0c0005;
	public static final int checkIcon02=0x7f0c0006;
	public static final int checkIcon03=0x7f0c0007;
	public static final int checkIcon04=0x7f0c0008;
	public static final int checkIcon05=0x7f0c0009;
	public static final int checkIcon06=0x7f0c000a;
	public static final int checkIcon07=0x7f0c000b;
	public static final int checkIcon08=0x7f0c000c;
	public static final int checkIcon09=0x7f0c000d;
	public static final int checkIcon10=0x7f0c000e;
	public static final int checkIcon11=0x7f0c000f;
	public static final int checkItemListView=0x7f0c0028;
	public static final int color_picker_view=0x7f0c001e;
	public static final int configButton=0x7f0c00b1;
	public static final int configLayout=0x7f0c00b4;
	public static final int container_button=0x7f0c0066;
	public static final int container_header=0x7f0c0064;
	public static final int contentsEditText=0x7f0c0035;
	public static final int control_hint=0x7f0c0002;
	public static final int control_layout=0x7f0c0001;
	public static final int dButtonLayout=0x7f0c001b;
	public static final int dCancelButton=0x7f0c001d;
	public static final int dCloseButton=0x7f0c0018;
	public static final int dDatePicker=0x7f0c0024;
	public static final int dDoneButton=0x7f0c0023;
	public static final int dIncludeLayout=0x7f0c001a;
	public static final int dLeftButton=0x7f0c0016;
	public static final int dMessageTextView=0x7f0c0019;
	public static final int dMonthWheelView=0x7f0c0052;
	public static final int dPlansWheelView=0x7f0c0053;
	public static final int dPositiveButton=0x7f0c001c;
	public static final int dTitleTextView=0x7f0c0017;
	public static final int dYearWheelView=0x7f0c0051;
	public static final int dayBackgroundImageView=0x7f0c00a7;
	public static final int dayBackgroundView=0x7f0c0003;
	public static final int dayHistoryImageView=0x7f0c00a9;
	public static final int dayIconImageView=0x7f0c00aa;
	/**
	 * dayLayout1..7 run from 0x7f0c00b5 to 0x7f0c00bb, and weekLayout1..6 run from 0x7f0c0093 to
	 * 0x7f0c0098. Both are numbered from 1, unlike the 00-based check icons, so a zero-based loop
	 * index needs +1 when choosing by name.
	 */
	public static final int dayLayout1=0x7f0c00b5;
	public static final int dayLayout2=0x7f0c00b6;
	public static final int dayLayout3=0x7f0c00b7;
	public static final int dayLayout4=0x7f0c00b8;
	public static final int dayLayout5=0x7f0c00b9;
	public static final int dayLayout6=0x7f0c00ba;
	public static final int dayLayout7=0x7f0c00bb;
	public static final int dayMemoImageView=0x7f0c00a8;
	public static final int dayTextView=0x7f0c0012;
	public static final int daysColorTextView=0x7f0c00a1;
	public static final int deleteButton=0x7f0c0027;
	public static final int emailEditText=0x7f0c0033;
	public static final int endDtButton=0x7f0c003a;
	public static final int endDtEditText=0x7f0c0039;
	public static final int errorReportLayout=0x7f0c0083;
	public static final int etcHistoryEditText=0x7f0c0031;
	public static final int etcHistoryImageView=0x7f0c007d;
	public static final int etcHistoryLayout=0x7f0c0030;
	public static final int excludeLayout=0x7f0c002b;
	public static final int excludeSwitchButton=0x7f0c002c;
	public static final int filenameTextView=0x7f0c0026;
	public static final int footerBackgroundImageView=0x7f0c00ad;
	public static final int footerLayout=0x7f0c0090;
	public static final int googleDriveLayout=0x7f0c007f;
	public static final int headerBackgroundImageView=0x7f0c00b2;
	public static final int headerLayout=0x7f0c008d;
	public static final int hex_val=0x7f0c0020;
	public static final int historyImageView=0x7f0c0014;
	public static final int holidayColorTextView=0x7f0c00a3;
	public static final int holidayDescTextView=0x7f0c00ab;
	public static final int holidayTextView=0x7f0c0011;
	public static final int hourEditText=0x7f0c002e;
	public static final int iconImageView=0x7f0c0015;
	/**
	 * iconRadioButton00..11 are consecutive, 0x7f0c0042 to 0x7f0c004d, and share the 00..11
	 * suffixes of the check icons.
	 */
	public static final int iconRadioButton00=0x7f0c0042;
	public static final int iconRadioButton01=0x7f0c0043;
	public static final int iconRadioButton02=0x7f0c0044;
	public static final int iconRadioButton03=0x7f0c0045;
	public static final int iconRadioButton04=0x7f0c0046;
	public static final int iconRadioButton05=0x7f0c0047;
	public static final int iconRadioButton06=0x7f0c0048;
	public static final int iconRadioButton07=0x7f0c0049;
	public static final int iconRadioButton08=0x7f0c004a;
	public static final int iconRadioButton09=0x7f0c004b;
	public static final int iconRadioButton10=0x7f0c004c;
	public static final int iconRadioButton11=0x7f0c004d;
	public static final int item_layout=0x7f0c0000;
	/**
	 * key0Button is 0x7f0c0074, after key9Button (0x7f0c0073), while key1..key9 run from
	 * 0x7f0c006b to 0x7f0c0073. Computing a key's ID as key0Button + digit hits the wrong view:
	 * digit 1 gives 0x7f0c0075, which is backButton.
	 */
	public static final int key0Button=0x7f0c0074;
	public static final int key1Button=0x7f0c006b;
	public static final int key2Button=0x7f0c006c;
	public static final int key3Button=0x7f0c006d;
	public static final int key4Button=0x7f0c006e;
	public static final int key5Button=0x7f0c006f;
	public static final int key6Button=0x7f0c0070;
	public static final int key7Button=0x7f0c0071;
	public static final int key8Button=0x7f0c0072;
	public static final int key9Button=0x7f0c0073;
	public static final int lineLayout=0x7f0c008e;
	public static final int listButton=0x7f0c0084;
	public static final int lunarColorTextView=0x7f0c00a6;
	public static final int lunarDateTextView=0x7f0c0010;
	public static final int lunarLayout=0x7f0c00a4;
	public static final int lunardayTextView=0x7f0c00ac;
	public static final int mainIncludeLayout=0x7f0c0059;
	public static final int memoDtTextView=0x7f0c0062;
	public static final int memoEditText=0x7f0c0032;
	public static final int memoImageView=0x7f0c0013;
	public static final int memoIncludeLayout=0x7f0c005f;
	public static final int memoListView=0x7f0c0061;
	public static final int memoTextView=0x7f0c0063;
	public static final int minuteEditText=0x7f0c002f;
	public static final int modelEditText=0x7f0c0034;
	public static final int new_color_panel=0x7f0c0022;
	public static final int nextMonthButton=0x7f0c00b0;
	public static final int nextPlanButton=0x7f0c0058;
	public static final int old_color_panel=0x7f0c0021;
	public static final int passcodeTitleTextView=0x7f0c0065;
	/**
	 * password1..4TextView are four consecutive IDs, 0x7f0c0067 to 0x7f0c006a, numbered from 1.
	 */
	public static final int password1TextView=0x7f0c0067;
	public static final int password2TextView=0x7f0c0068;
	public static final int password3TextView=0x7f0c0069;
	public static final int password4TextView=0x7f0c006a;
	public static final int periodTextView=0x7f0c007b;
	public static final int planCheckBox=0x7f0c0029;
	public static final int planColorTextView=0x7f0c009f;
	public static final int planLayout=0x7f0c0056;
	public static final int planListIncludeLayout=0x7f0c0078;
	public static final int planListView=0x7f0c0079;
	public static final int planTextView=0x7f0c007a;
	public static final int planTitleTextView=0x7f0c002a;
	public static final int prevMonthButton=0x7f0c00af;
	public static final int prevPlanButton=0x7f0c0057;
	/**
	 * The repeat buttons run from Sun at 0x7f0c003b to Sat at 0x7f0c0041, so ascending ID order is
	 * Sunday first, the same order as txt_sun..txt_sat in R$string.
	 */
	public static final int repeatFriButton=0x7f0c0040;
	public static final int repeatMonButton=0x7f0c003c;
	public static final int repeatSatButton=0x7f0c0041;
	public static final int repeatSunButton=0x7f0c003b;
	public static final int repeatThuButton=0x7f0c003f;
	public static final int repeatTueButton=0x7f0c003d;
	public static final int repeatWedButton=0x7f0c003e;
	public static final int rollButton=0x7f0c00ae;
	public static final int rollLayout=0x7f0c00b3;
	public static final int saturdayColorTextView=0x7f0c00a2;
	public static final int saveButton=0x7f0c0099;
	public static final int sdcardLayout=0x7f0c0080;
	public static final int searchEditText=0x7f0c0060;
	public static final int showButtonsSwitchButton=0x7f0c009e;
	public static final int showCheckInfoSwitchButton=0x7f0c009d;
	public static final int showLunarSwitchButton=0x7f0c00a5;
	public static final int showWidgetSwitchButton=0x7f0c009b;
	public static final int startDtButton=0x7f0c0038;
	public static final int startDtEditText=0x7f0c0037;
	public static final int statsArea=0x7f0c005d;
	public static final int statsTextView=0x7f0c005e;
	public static final int statsViewFlipper=0x7f0c0085;
	public static final int statsWebView=0x7f0c0089;
	public static final int summaryTextView=0x7f0c0088;
	public static final int tabsTableLayout=0x7f0c0086;
	public static final int text_hex_wrapper=0x7f0c001f;
	public static final int themeSpinner=0x7f0c009c;
	public static final int timeHistoryImageView=0x7f0c007c;
	public static final int timeHistoryLayout=0x7f0c002d;
	public static final int titleEditText=0x7f0c0036;
	public static final int titleTextView=0x7f0c0076;
	public static final int todayButton=0x7f0c0055;
	public static final int unitEditText=0x7f0c0050;
	public static final int useEtcHistorySwitchButton=0x7f0c004f;
	public static final int useLockSwitchButton=0x7f0c0081;
	public static final int useMultiPlanSwitchButton=0x7f0c007e;
	public static final int useTimeHistorySwitchButton=0x7f0c004e;
	public static final int versionTextView=0x7f0c0082;
	public static final int view_switch_bg=0x7f0c008a;
	public static final int view_switch_image=0x7f0c008b;
	public static final int view_switch_text=0x7f0c008c;
	public static final int weekLayout1=0x7f0c0093;
	public static final int weekLayout2=0x7f0c0094;
	public static final int weekLayout3=0x7f0c0095;
	public static final int weekLayout4=0x7f0c0096;
	public static final int weekLayout5=0x7f0c0097;
	public static final int weekLayout6=0x7f0c0098;
	public static final int widgetConfigViewFlipper=0x7f0c009a;
	public static final int yearMonthColorTextView=0x7f0c00a0;
	public static final int yearMonthTextView=0x7f0c0054;
}
