// Stand-in for Capricorn ArcMenu (com.capricorn.ArcMenu): a "+" button that shows or hides its items in a row.
package com.capricorn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class ArcMenu extends LinearLayout {
    private final LinearLayout items;

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new LinearLayout(context);
        items.setVisibility(GONE);
        Button control = new Button(context);
        control.setText("+");
        control.setOnClickListener(v -> items.setVisibility(items.getVisibility() == VISIBLE ? GONE : VISIBLE));
        addView(control);
        addView(items);
    }

    public void addItem(View item, final View.OnClickListener listener) {
        item.setOnClickListener(v -> {
            // Collapses at once, without the item animation that Capricorn's ArcMenu plays on a
            // tap.
            items.setVisibility(GONE);
            listener.onClick(v);
        });
        items.addView(item);
    }
}
