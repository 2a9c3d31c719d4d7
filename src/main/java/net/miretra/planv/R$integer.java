package net.miretra.planv;

public final class R$integer {
	/**
	 * These are IDs of integer resources. Read the value with getResources().getInteger, not from
	 * the field itself.
	 */
	public static final int COLOR_BLACK=0x7f080000;
	public static final int COLOR_GREEN=0x7f080001;
}
