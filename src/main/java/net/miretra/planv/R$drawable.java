package net.miretra.planv;

/**
 * Each ID packs package, type and entry: 0x7f020060 is package 0x7f, type 0x02 and entry 0x0060.
 * The fields are static final ints, so Java inlines them into every class that reads them, and a
 * renumbering needs all users recompiled.
 */
public final class R$drawable {
	public static final int bg_ad_layout=0x7f020000;
	public static final int bg_bottom_popup=0x7f020001;
	public static final int bg_day_cell=0x7f020002;
	public static final int bg_dialog_positive=0x7f020003;
	public static final int bg_intro=0x7f020004;
	public static final int bg_intro_copyright=0x7f020005;
	public static final int bg_intro_logo=0x7f020006;
	public static final int bg_link_blue=0x7f020007;
	public static final int bg_link_orange=0x7f020008;
	public static final int bg_paper=0x7f020009;
	public static final int bg_paper_pattern=0x7f02000a;
	public static final int bg_passcode=0x7f02000b;
	public static final int bg_passcode_text=0x7f02000c;
	public static final int bg_picker_rect_normal=0x7f02000d;
	public static final int bg_picker_rect_pressed=0x7f02000e;
	public static final int bg_repeat_bar=0x7f02000f;
	public static final int bg_round_check_item=0x7f020010;
	public static final int bg_round_white=0x7f020011;
	public static final int bg_round_white_stroke=0x7f020012;
	public static final int bg_tab_normal=0x7f020013;
	public static final int bg_tab_normal_pattern=0x7f020014;
	public static final int bg_tab_selected=0x7f020015;
	public static final int bg_tab_selected_pattern=0x7f020016;
	public static final int bg_top=0x7f020017;
	public static final int bg_top_picker=0x7f020018;
	public static final int bg_top_popup=0x7f020019;
	/**
	 * Widget backgrounds come in nine colors per part. Body, currday, day, footer and header each
	 * have black, blue, brown, green, pink, purple, transparent, white and yellow. Code that picks
	 * drawables by theme must find all five parts for the chosen color, so a new color needs five
	 * new drawables.
	 */
	public static final int bg_widget_body_black=0x7f02001a;
	public static final int bg_widget_body_blue=0x7f02001b;
	public static final int bg_widget_body_brown=0x7f02001c;
	public static final int bg_widget_body_green=0x7f02001d;
	public static final int bg_widget_body_pink=0x7f02001e;
	public static final int bg_widget_body_purple=0x7f02001f;
	public static final int bg_widget_body_transparent=0x7f020020;
	public static final int bg_widget_body_white=0x7f020021;
	public static final int bg_widget_body_yellow=0x7f020022;
	/**
	 * Each currday drawable has a day counterpart of the same color further down.
	 */
	public static final int bg_widget_currday_black=0x7f020023;
	public static final int bg_widget_currday_blue=0x7f020024;
	public static final int bg_widget_currday_brown=0x7f020025;
	public static final int bg_widget_currday_green=0x7f020026;
	public static final int bg_widget_currday_pink=0x7f020027;
	public static final int bg_widget_currday_purple=0x7f020028;
	public static final int bg_widget_currday_transparent=0x7f020029;
	public static final int bg_widget_currday_white=0x7f02002a;
	public static final int bg_widget_currday_yellow=0x7f02002b;
	public static final int bg_widget_day_black=0x7f02002c;
	public static final int bg_widget_day_blue=0x7f02002d;
	public static final int bg_widget_day_brown=0x7f02002e;
	public static final int bg_widget_day_green=0x7f02002f;
	public static final int bg_widget_day_pink=0x7f020030;
	public static final int bg_widget_day_purple=0x7f020031;
	public static final int bg_widget_day_transparent=0x7f020032;
	public static final int bg_widget_day_white=0x7f020033;
	public static final int bg_widget_day_yellow=0x7f020034;
	public static final int bg_widget_footer_black=0x7f020035;
	public static final int bg_widget_footer_blue=0x7f020036;
	public static final int bg_widget_footer_brown=0x7f020037;
	public static final int bg_widget_footer_green=0x7f020038;
	public static final int bg_widget_footer_pink=0x7f020039;
	public static final int bg_widget_footer_purple=0x7f02003a;
	public static final int bg_widget_footer_transparent=0x7f02003b;
	public static final int bg_widget_footer_white=0x7f02003c;
	public static final int bg_widget_footer_yellow=0x7f02003d;
	public static final int bg_widget_header_black=0x7f02003e;
	public static final int bg_widget_header_blue=0x7f02003f;
	public static final int bg_widget_header_brown=0x7f020040;
	public static final int bg_widget_header_green=0x7f020041;
	public static final int bg_widget_header_pink=0x7f020042;
	public static final int bg_widget_header_purple=0x7f020043;
	public static final int bg_widget_header_transparent=0x7f020044;
	public static final int bg_widget_header_white=0x7f020045;
	public static final int bg_widget_header_yellow=0x7f020046;
	/**
	 * Most btn_ names share a stem with an icon_..._normal and icon_..._pressed pair, e.g. btn_add
	 * with icon_add_normal and icon_add_pressed. Keep both sides in step when renaming a stem.
	 */
	public static final int btn_add=0x7f020047;
	public static final int btn_checkbox=0x7f020048;
	public static final int btn_close_popup=0x7f020049;
	public static final int btn_cloud_popup=0x7f02004a;
	public static final int btn_color_arsenic=0x7f02004b;
	public static final int btn_color_beige=0x7f02004c;
	public static final int btn_color_blackpearl=0x7f02004d;
	public static final int btn_color_orange=0x7f02004e;
	public static final int btn_color_sandrift=0x7f02004f;
	public static final int btn_config=0x7f020050;
	public static final int btn_list=0x7f020051;
	public static final int btn_m=0x7f020052;
	public static final int btn_m_plus=0x7f020053;
	public static final int btn_next=0x7f020054;
	public static final int btn_picker_rect=0x7f020055;
	public static final int btn_prev=0x7f020056;
	public static final int btn_repeat_center=0x7f020057;
	public static final int btn_repeat_left=0x7f020058;
	public static final int btn_repeat_right=0x7f020059;
	public static final int btn_right_arrow_round=0x7f02005a;
	public static final int btn_roll=0x7f02005b;
	public static final int btn_save_popup=0x7f02005c;
	public static final int btn_send_popup=0x7f02005d;
	public static final int btn_today=0x7f02005e;
	public static final int btn_trash=0x7f02005f;
	public static final int icon=0x7f020060;
	public static final int icon_add_normal=0x7f020061;
	public static final int icon_add_pressed=0x7f020062;
	public static final int icon_calendar=0x7f020063;
	/**
	 * These are twelve check icons, 00 to 11, with consecutive IDs 0x7f020064 to 0x7f02006f. The
	 * suffix matches checkIcon00..11 and iconRadioButton00..11 in R$id. The IDs are contiguous
	 * only as currently numbered, so map an index to a drawable through a table, not by adding it
	 * to icon_check00.
	 */
	public static final int icon_check00=0x7f020064;
	public static final int icon_check01=0x7f020065;
	public static final int icon_check02=0x7f020066;
	public static final int icon_check03=0x7f020067;
	public static final int icon_check04=0x7f020068;
	public static final int icon_check05=0x7f020069;
	public static final int icon_check06=0x7f02006a;
	public static final int icon_check07=0x7f02006b;
	public static final int icon_check08=0x7f02006c;
	public static final int icon_check09=0x7f02006d;
	public static final int icon_check10=0x7f02006e;
	public static final int icon_check11=0x7f02006f;
	public static final int icon_checkbox_checked=0x7f020070;
	public static final int icon_checkbox_normal=0x7f020071;
	public static final int icon_close_popup_normal=0x7f020072;
	public static final int icon_close_popup_pressed=0x7f020073;
	public static final int icon_cloud_popup_normal=0x7f020074;
	public static final int icon_cloud_popup_pressed=0x7f020075;
	public static final int icon_config_normal=0x7f020076;
	public static final int icon_config_pressed=0x7f020077;
	public static final int icon_drag=0x7f020078;
	public static final int icon_etc_history=0x7f020079;
	public static final int icon_list_normal=0x7f02007a;
	public static final int icon_list_pressed=0x7f02007b;
	public static final int icon_m_memo=0x7f02007c;
	public static final int icon_m_normal=0x7f02007d;
	public static final int icon_m_plan=0x7f02007e;
	public static final int icon_m_plus_normal=0x7f02007f;
	public static final int icon_m_plus_pressed=0x7f020080;
	public static final int icon_m_pressed=0x7f020081;
	public static final int icon_m_settings=0x7f020082;
	public static final int icon_m_stats=0x7f020083;
	public static final int icon_memo=0x7f020084;
	public static final int icon_next_normal=0x7f020085;
	public static final int icon_next_pressed=0x7f020086;
	public static final int icon_prev_normal=0x7f020087;
	public static final int icon_prev_pressed=0x7f020088;
	public static final int icon_repeat_center_selected=0x7f020089;
	public static final int icon_repeat_left_selected=0x7f02008a;
	public static final int icon_repeat_right_selected=0x7f02008b;
	public static final int icon_right_arrow=0x7f02008c;
	public static final int icon_right_arrow_100=0x7f02008d;
	public static final int icon_right_arrow_round_normal=0x7f02008e;
	public static final int icon_right_arrow_round_pressed=0x7f02008f;
	public static final int icon_roll_normal=0x7f020090;
	public static final int icon_roll_pressed=0x7f020091;
	public static final int icon_save_popup_normal=0x7f020092;
	public static final int icon_save_popup_pressed=0x7f020093;
	public static final int icon_search=0x7f020094;
	public static final int icon_send_popup_normal=0x7f020095;
	public static final int icon_send_popup_pressed=0x7f020096;
	public static final int icon_time_history=0x7f020097;
	public static final int icon_today_normal=0x7f020098;
	public static final int icon_today_pressed=0x7f020099;
	public static final int icon_trash_normal=0x7f02009a;
	public static final int icon_trash_pressed=0x7f02009b;
	public static final int icon_widget_blank=0x7f02009c;
	public static final int icon_widget_check=0x7f02009d;
	public static final int icon_widget_history=0x7f02009e;
	public static final int icon_widget_memo=0x7f02009f;
	/**
	 * There is one preview per widget size, matching widget_provider_small, large and xlarge in
	 * R$xml and the small, large and xlarge widget layouts.
	 */
	public static final int preview_widget_large=0x7f0200a0;
	public static final int preview_widget_small=0x7f0200a1;
	public static final int preview_widget_xlarge=0x7f0200a2;
	/**
	 * The off background, the on background and switch_point are three separate drawables, so a
	 * change to the switch's look touches all three.
	 */
	public static final int switch_bg_off=0x7f0200a3;
	public static final int switch_bg_on=0x7f0200a4;
	public static final int switch_point=0x7f0200a5;
	public static final int wheel_bg=0x7f0200a6;
	public static final int wheel_val=0x7f0200a7;
}
