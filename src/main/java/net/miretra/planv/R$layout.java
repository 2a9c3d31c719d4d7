package net.miretra.planv;

/**
 * These are layout IDs for setContentView or LayoutInflater.inflate.
 */
public final class R$layout {
	public static final int arc_menu=0x7f030000;
	/**
	 * calendar_day_cell and main_include each exist in _new and _old forms with separate IDs.
	 * Editing one form leaves the other as it was.
	 */
	public static final int calendar_day_cell_new=0x7f030001;
	public static final int calendar_day_cell_old=0x7f030002;
	public static final int custom_dialog=0x7f030003;
	public static final int dialog_color_picker=0x7f030004;
	public static final int dialog_datepicker=0x7f030005;
	public static final int dialog_include_backuprestore=0x7f030006;
	public static final int dialog_include_backuprestore_item=0x7f030007;
	public static final int dialog_include_check=0x7f030008;
	public static final int dialog_include_check_item=0x7f030009;
	public static final int dialog_include_error_report=0x7f03000a;
	public static final int dialog_include_plan=0x7f03000b;
	public static final int dialog_monthpicker=0x7f03000c;
	public static final int dialog_planpicker=0x7f03000d;
	public static final int intro=0x7f03000e;
	public static final int main=0x7f03000f;
	public static final int main_include_new=0x7f030010;
	public static final int main_include_old=0x7f030011;
	public static final int memo=0x7f030012;
	public static final int memo_include=0x7f030013;
	public static final int memo_list_item=0x7f030014;
	public static final int passcode=0x7f030015;
	public static final int plan_list=0x7f030016;
	public static final int plan_list_include=0x7f030017;
	public static final int plans_list_item=0x7f030018;
	public static final int settings=0x7f030019;
	public static final int stats=0x7f03001a;
	public static final int stats_include=0x7f03001b;
	public static final int stats_include_tab=0x7f03001c;
	public static final int switch_btn=0x7f03001d;
	public static final int widget=0x7f03001e;
	public static final int widget_body=0x7f03001f;
	public static final int widget_config=0x7f030020;
	public static final int widget_config_include=0x7f030021;
	/**
	 * The widget day, footer and header layouts each come in small, large and xlarge, the same
	 * three sizes as widget_provider_* in R$xml and preview_widget_* in R$drawable. Adding a size
	 * needs an entry in each of them.
	 */
	public static final int widget_day_large=0x7f030022;
	public static final int widget_day_small=0x7f030023;
	public static final int widget_day_xlarge=0x7f030024;
	public static final int widget_footer_large=0x7f030025;
	public static final int widget_footer_small=0x7f030026;
	public static final int widget_footer_xlarge=0x7f030027;
	public static final int widget_header_large=0x7f030028;
	public static final int widget_header_small=0x7f030029;
	public static final int widget_header_xlarge=0x7f03002a;
	public static final int widget_line=0x7f03002b;
	public static final int widget_week=0x7f03002c;
}
