/*
 * Shows the memos that match keyword, fetched through CheckDataManager. onCreate loads them once.
 * With none, a centered gray placeholder text fills the container, and the list, adapter and
 * search field are never set up. Otherwise the list layout is inflated, a MemoAdapter is bound to
 * the list view, and searchWatcher, built with this activity, is attached to the search field.
 */
package net.miretra.planv.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.miretra.planv.R;
import net.miretra.planv.adapter.MemoAdapter;
import net.miretra.planv.data.CheckDataManager;
import net.miretra.planv.entity.MemoItem;
import net.miretra.planv.util.StringUtils;

public class MemoActivity extends BaseActivity2 {

    Context hostContext;
    
    /**
     * Null until assigned. loadMemos then sends an empty string instead.
     */
    String keyword;
    
    List<MemoItem> memos;
    MemoAdapter memoAdapter;
    
    private LinearLayout container;
    ListView listView;
    EditText searchField;
    TextWatcher searchWatcher = new MemoTextWatcher(this);

    final void loadMemos() {
        
        // Replaces memos with the result of each call.
        memos = CheckDataManager.getMemoItems(hostContext, StringUtils.nullToEmpty(keyword));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hostContext = this;

        setContentView(R.layout.activity_memo);
        
        initAdContainer();
        
        // (중앙) 내용표시를 위한 뷰
        container = (LinearLayout) findViewById(R.id.memo_linear);
        // Cleared first, so the view holds only the placeholder or the list.
        container.removeAllViews();
        
        loadMemos();
        
        // A null result and an empty list both show the placeholder.
        if (memos == null || memos.size() <= 0) {
            TextView orphanCell = new TextView(hostContext);
            // The margin params are wrapped into plain LayoutParams that fill the parent both
            // ways.
            orphanCell.setLayoutParams(new ViewGroup.LayoutParams(new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 
                    ViewGroup.LayoutParams.MATCH_PARENT)));
            orphanCell.setTextSize(20);
            orphanCell.setTextColor(Color.LTGRAY);
            orphanCell.setGravity(Gravity.CENTER);
            orphanCell.setText(getString(R.string.no_memo));
            container.addView(orphanCell);
            
            // Returning here leaves listView, memoAdapter and searchField null.
            return;
        }
        
        View memoView = View.inflate(hostContext, R.layout.activity_memo_list, null);
        container.addView(memoView);

        listView = (ListView) memoView.findViewById(R.id.memo_list_listview);
        // The adapter is given the memos list loaded above.
        memoAdapter = new MemoAdapter(hostContext, memos);
        listView.setAdapter(memoAdapter);
        
        searchField = (EditText) memoView.findViewById(R.id.memo_list_search_field);
        // The watcher is attached only on this path, after the list is bound.
        searchField.addTextChangedListener(searchWatcher);
    }
}
