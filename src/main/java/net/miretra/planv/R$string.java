package net.miretra.planv;

/**
 * These are string IDs. getString resolves them for the current locale. The fields are static
 * final ints and are inlined into the classes that use them.
 */
public final class R$string {
	public static final int app_name=0x7f090000;
	public static final int cfm_backup=0x7f090057;
	public static final int cfm_delete=0x7f090059;
	public static final int cfm_restore=0x7f090058;
	public static final int dialog_color_picker=0x7f090072;
	public static final int err_backupfail=0x7f09005d;
	public static final int err_nobackupdata=0x7f09005b;
	public static final int err_restorefail=0x7f09005e;
	public static final int err_save=0x7f09005a;
	public static final int err_sendfail=0x7f09005c;
	public static final int err_unableinternet=0x7f09005f;
	public static final int fmt_date=0x7f09003a;
	public static final int fmt_dateformain=0x7f09003b;
	public static final int msg_backupsuccess=0x7f090054;
	public static final int msg_deleting=0x7f09004d;
	public static final int msg_emailinvalid=0x7f090046;
	public static final int msg_emptymemo=0x7f09004a;
	public static final int msg_emptyplan=0x7f090049;
	public static final int msg_enddatesmall=0x7f090047;
	public static final int msg_entercontents=0x7f090045;
	public static final int msg_enteremail=0x7f090043;
	public static final int msg_entermodel=0x7f090044;
	public static final int msg_entertitle=0x7f090041;
	public static final int msg_enterunit=0x7f090042;
	public static final int msg_loading=0x7f09004c;
	public static final int msg_makefolder=0x7f090050;
	public static final int msg_planduplicated=0x7f090048;
	public static final int msg_restoresuccess=0x7f090055;
	public static final int msg_runningbackup=0x7f09004e;
	public static final int msg_runningrestore=0x7f09004f;
	public static final int msg_saving=0x7f09004b;
	public static final int msg_sdcardunmounted=0x7f090053;
	public static final int msg_sending=0x7f090051;
	public static final int msg_sendsuccess=0x7f090052;
	public static final int msg_set_initdata=0x7f090040;
	public static final int msg_widget_noshow=0x7f090056;
	public static final int notice_message=0x7f090075;
	public static final int notice_title=0x7f090074;
	public static final int press_color_to_apply=0x7f090073;
	public static final int title_memo=0x7f09003e;
	public static final int title_plan=0x7f09003c;
	public static final int title_settings=0x7f09003f;
	public static final int title_stats=0x7f09003d;
	public static final int txt_addplan=0x7f09000f;
	public static final int txt_backuprestore=0x7f090028;
	public static final int txt_cancel=0x7f09000d;
	public static final int txt_changeplan=0x7f090027;
	public static final int txt_check=0x7f09001c;
	public static final int txt_colon=0x7f090035;
	public static final int txt_contents=0x7f090033;
	public static final int txt_day_number=0x7f090024;
	public static final int txt_days=0x7f090023;
	/**
	 * txt_days_array is declared in R$string, so it names a single string, not an array resource.
	 * Array resources live in R$array.
	 */
	public static final int txt_days_array=0x7f090002;
	public static final int txt_done=0x7f09000e;
	public static final int txt_editplan=0x7f090010;
	public static final int txt_email=0x7f090032;
	public static final int txt_enddate=0x7f090014;
	public static final int txt_enterpasscode=0x7f09002f;
	public static final int txt_errorreport=0x7f09002d;
	public static final int txt_etchistory=0x7f09001b;
	public static final int txt_exclude=0x7f090021;
	/**
	 * txt_sun (0x7f090003) through txt_sat (0x7f090009) are consecutive and Sunday first.
	 * txt_days_array (0x7f090002) sits just before them but is a separate entry.
	 */
	public static final int txt_fri=0x7f090008;
	public static final int txt_googledrive=0x7f090036;
	public static final int txt_hour=0x7f09001e;
	public static final int txt_icon=0x7f090016;
	public static final int txt_info=0x7f09002b;
	public static final int txt_lock=0x7f090029;
	public static final int txt_memo=0x7f090034;
	public static final int txt_minute=0x7f09001f;
	public static final int txt_mode=0x7f090038;
	public static final int txt_model=0x7f09002e;
	public static final int txt_mon=0x7f090004;
	public static final int txt_movemonths=0x7f090026;
	public static final int txt_no=0x7f09000c;
	public static final int txt_notmatchpasscode=0x7f090031;
	public static final int txt_ok=0x7f09000a;
	public static final int txt_period=0x7f090012;
	public static final int txt_plan=0x7f090001;
	public static final int txt_reenterpasscode=0x7f090030;
	public static final int txt_repeat=0x7f090015;
	public static final int txt_sat=0x7f090009;
	public static final int txt_sdcard=0x7f090037;
	public static final int txt_search=0x7f090025;
	public static final int txt_startdate=0x7f090013;
	public static final int txt_sun=0x7f090003;
	public static final int txt_thu=0x7f090007;
	public static final int txt_timehistory=0x7f09001a;
	public static final int txt_title=0x7f090011;
	public static final int txt_today=0x7f090022;
	public static final int txt_total=0x7f09001d;
	public static final int txt_tue=0x7f090005;
	public static final int txt_unit=0x7f090020;
	public static final int txt_usealarm=0x7f090019;
	public static final int txt_useetchistory=0x7f090018;
	public static final int txt_uselock=0x7f09002a;
	public static final int txt_usemultiplan=0x7f090039;
	public static final int txt_usetimehistory=0x7f090017;
	public static final int txt_version=0x7f09002c;
	public static final int txt_wed=0x7f090006;
	public static final int widget_dayscolor=0x7f09006c;
	public static final int widget_generalsettings=0x7f090064;
	public static final int widget_holidaycolor=0x7f09006e;
	public static final int widget_label=0x7f090060;
	public static final int widget_label_large=0x7f090061;
	public static final int widget_label_xlarge=0x7f090062;
	public static final int widget_lunar=0x7f09006f;
	public static final int widget_lunarcolor=0x7f090071;
	public static final int widget_plancolor=0x7f09006a;
	public static final int widget_saturdaycolor=0x7f09006d;
	public static final int widget_settings=0x7f090063;
	public static final int widget_showbuttons=0x7f090068;
	public static final int widget_showcheckinfo=0x7f090067;
	public static final int widget_showlunar=0x7f090070;
	public static final int widget_showwidget=0x7f090065;
	public static final int widget_textcolor=0x7f090069;
	public static final int widget_theme=0x7f090066;
	public static final int widget_yearmonthcolor=0x7f09006b;
}
