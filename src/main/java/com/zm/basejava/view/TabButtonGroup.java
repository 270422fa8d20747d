/*
 * A LinearLayout whose children act as mutually exclusive tabs. After inflation each child gets
 * this group as its click listener, and the first child is selected. A click selects that child
 * alone and passes its index to the TabButtonClickListener.
 */
package com.zm.basejava.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of tab buttons: each child is one tab; the clicked one is selected and reported by index.
 */
public class TabButtonGroup extends LinearLayout implements View.OnClickListener {
    private TabButtonClickListener tabButtonClickListener;

    public TabButtonGroup(Context context) {
        this(context, null);
    }

    public TabButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only children present at inflation are wired; views added later get no click handling.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
        if (getChildCount() > 0) {
            // This first selection is not reported to the listener.
            select(getChildAt(0));
        }
    }

    public void setTabButtonClickListener(TabButtonClickListener listener) {
        this.tabButtonClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = indexOfChild(v);
        // Ignores clicks from a view that is no longer a child.
        if (position < 0) {
            return;
        }
        select(v);
        if (tabButtonClickListener != null) {
            tabButtonClickListener.onTabButtonClick(position);
        }
    }

    private void select(View tab) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i) == tab);
        }
    }

    public interface TabButtonClickListener {
        void onTabButtonClick(int position);
    }
}
