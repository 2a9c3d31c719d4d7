package net.miretra.planv;

public final class R$dimen {
	/**
	 * These are resource IDs. getDimensionPixelSize turns the stored size into pixels for the
	 * current screen density.
	 */
	public static final int widget_padding_left=0x7f070000;
	public static final int widget_padding_right=0x7f070001;
}
