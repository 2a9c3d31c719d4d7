package net.miretra.planv;

public final class R$xml {
	/**
	 * There is one provider entry per widget size, small, large and xlarge, matching the widget
	 * layouts of the same size.
	 */
	public static final int widget_provider_large=0x7f050000;
	public static final int widget_provider_small=0x7f050001;
	public static final int widget_provider_xlarge=0x7f050002;
}
