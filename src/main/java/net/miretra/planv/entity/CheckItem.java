/*
 * Pairs one CheckData record with its Plan in a single holder.
 */
package net.miretra.planv.entity;

public class CheckItem {
	public CheckData checkData;
	public Plan plan;
	
	public CheckItem() {
	}
}
