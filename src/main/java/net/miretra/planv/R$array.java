package net.miretra.planv;

public final class R$array {
	/**
	 * This field holds the ID of the array resource, not its entries.
	 */
	public static final int widget_themes=0x7f0a0000;
}
