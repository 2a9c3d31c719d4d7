package net.miretra.planv;

/**
 * These are attribute IDs. The same numbers appear in the R$styleable arrays, which list them in
 * ascending order. Renumbering one here without changing its array entry shifts every index
 * constant into that array.
 */
public final class R$attr {
	public static final int action=0x7f010000;
	public static final int adtype=0x7f010002;
	public static final int age=0x7f010004;
	public static final int allowcall=0x7f010009;
	public static final int appcode=0x7f010001;
	public static final int background_act=0x7f010013;
	public static final int background_inact=0x7f010014;
	public static final int background_switch=0x7f010012;
	public static final int childSize=0x7f010011;
	public static final int dynamicReloadInterval=0x7f010006;
	public static final int effect=0x7f010008;
	public static final int fromDegrees=0x7f01000f;
	public static final int gender=0x7f010003;
	public static final int gps=0x7f010007;
	public static final int keywords=0x7f01000d;
	public static final int primaryTextColor=0x7f01000b;
	public static final int refreshInterval=0x7f01000e;
	public static final int reloadInterval=0x7f010005;
	public static final int secondaryTextColor=0x7f01000c;
	public static final int text_off=0x7f010016;
	public static final int text_on=0x7f010015;
	public static final int toDegrees=0x7f010010;
	public static final int backgroundColor=0x7f01000a;
}
