/*
 * Plain holder linking a memo and its date to one plan.
 */
package net.miretra.planv.entity;

public class MemoItem {
	public String memo;
	public String dt;
	public int planSeq;
	public String planTitle;
	public int seq;

	public MemoItem() {
	}
}
