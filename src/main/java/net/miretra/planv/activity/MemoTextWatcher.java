/*
 * Reruns MemoActivity's memo search on each text change. It copies the search field's text into
 * keyword, calls loadMemos, and sets a fresh MemoAdapter over memos on the list.
 */
package net.miretra.planv.activity;

import android.text.Editable;
import android.text.TextWatcher;

import net.miretra.planv.adapter.MemoAdapter;

class MemoTextWatcher implements TextWatcher {
    /*default*/ final MemoActivity activity;

    MemoTextWatcher(MemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        this.activity.keyword = this.activity.searchField.getText().toString();
        this.activity.loadMemos();
        // A new adapter is built on each change rather than the old one being notified, so the
        // list is reset around the memos just loaded.
        this.activity.memoAdapter = new MemoAdapter(this.activity.hostContext,
                this.activity.memos);
        this.activity.listView.setAdapter(this.activity.memoAdapter);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
