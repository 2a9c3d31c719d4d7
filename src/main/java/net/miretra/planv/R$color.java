package net.miretra.planv;

/**
 * These are resource IDs, not ARGB values. Resolve them with getResources().getColor before
 * drawing.
 */
public final class R$color {
	public static final int black=0x7f060001;
	public static final int darkgray=0x7f060004;
	public static final int gray=0x7f060003;
	public static final int lightgray=0x7f060005;
	public static final int navy=0x7f060006;
	public static final int transparent=0x7f060000;
	public static final int white=0x7f060002;
}
