/*
 * Plain holder of counts for one date, with no methods of its own.
 */
package net.miretra.planv.entity;

public class DayCountData {
	public String date;
	public int checkedCount;
	/**
	 * Twelve separate counters, numbered 0 to 11, one field each.
	 */
	public int checkedCountIcon0;
	public int checkedCountIcon1;
	public int checkedCountIcon2;
	public int checkedCountIcon3;
	public int checkedCountIcon4;
	public int checkedCountIcon5;
	public int checkedCountIcon6;
	public int checkedCountIcon7;
	public int checkedCountIcon8;
	public int checkedCountIcon9;
	public int checkedCountIcon10;
	public int checkedCountIcon11;

	public int timeHistoryCount;
	public int etcHistoryCount;

	public int memoCount;
	public int planCount;
}
