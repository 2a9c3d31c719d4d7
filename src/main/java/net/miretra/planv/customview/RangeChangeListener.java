/*
 * Callback reporting a range as start and end positions.
 */
package net.miretra.planv.customview;

public interface RangeChangeListener {
    void onRangeChanged(int startPos, int endPos);
}
