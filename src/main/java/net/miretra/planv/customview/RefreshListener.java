/*
 * Single no-argument callback, onRefresh, for implementers to handle.
 */
package net.miretra.planv.customview;

public interface RefreshListener {
    void onRefresh();
}
