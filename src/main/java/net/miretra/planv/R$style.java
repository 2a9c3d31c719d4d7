package net.miretra.planv;

public final class R$style {
	public static final int AnimationCustomDialog=0x7f0b0001;
	public static final int AnimationWheelDialog=0x7f0b0002;
	public static final int AppBaseTheme=0x7f0b0008;
	public static final int MyDialog=0x7f0b0009;
	public static final int NoTitleAndOverayTheme=0x7f0b0000;
	/**
	 * The btnStyle names match the btn_color_* drawables by color: arsenic, beige, blackpearl,
	 * orange and sandrift.
	 */
	public static final int btnStyleArsenic=0x7f0b0005;
	public static final int btnStyleBeige=0x7f0b0007;
	public static final int btnStyleBlackpearl=0x7f0b0006;
	public static final int btnStyleOrange=0x7f0b0003;
	public static final int btnStyleSandrift=0x7f0b0004;
}
