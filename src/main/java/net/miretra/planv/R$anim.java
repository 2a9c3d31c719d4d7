package net.miretra.planv;

/**
 * Animation resource IDs. Most names come in in/out pairs for each edge, plus dialog_enter and
 * dialog_exit, so a transition usually takes both members of a pair.
 */
public final class R$anim {
	public static final int anticipate=0x7f040000;
	public static final int dialog_enter=0x7f040001;
	public static final int dialog_exit=0x7f040002;
	public static final int fadein=0x7f040003;
	public static final int fadeout=0x7f040004;
	public static final int overshoot=0x7f040005;
	public static final int push_bottom_in=0x7f040006;
	public static final int push_bottom_out=0x7f040007;
	public static final int push_left_in=0x7f040008;
	public static final int push_left_out=0x7f040009;
	public static final int push_right_in=0x7f04000a;
	public static final int push_right_out=0x7f04000b;
	public static final int push_top_in=0x7f04000c;
	public static final int push_top_out=0x7f04000d;
}
