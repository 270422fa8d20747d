/*
 * A FlowLayout that builds its children from a TagAdapter and tracks which positions are selected.
 * setAdapter rebuilds every child, clears the selection and applies the adapter's preselected
 * positions. Each click toggles its tag through toggle, which honours maxSelectCount, and then
 * tells the OnTagClickListener. Child index and item position are the same throughout, which
 * setChecked relies on.
 */
package com.zm.basejava.view.flowloayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A FlowLayout of tags from a TagAdapter; a click selects or deselects a tag, keeping at most
 * maxSelectCount selected (-1: no limit; 1: a click moves the selection).
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new LinkedHashSet<>();
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        // The adapter must not be null; all old children and selections are discarded before the
        // new ones are built.
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = createView(adapter, i, this);
            final int position = i;
            tag.setClickable(true);
            tag.setOnClickListener(v -> {
                toggle(position);
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
            addView(tag);
            // Preselection bypasses maxSelectCount, and marked positions outside the item range
            // are never reached by this loop.
            if (adapter.getPreCheckedList().contains(i)) {
                setChecked(i, true);
            } else {
                adapter.unSelected(i, tag);
            }
        }
    }

    private static <T> View createView(TagAdapter<T> adapter, int position, FlowLayout parent) {
        return adapter.getView(parent, position, adapter.getItem(position));
    }

    private void toggle(int position) {
        // E.g. with maxSelectCount 2 and {0, 3} selected, clicking 5 does nothing and clicking 3
        // deselects it. With 1 and {2} selected, clicking 4 moves the selection from 2 to 4. With
        // 0, clicks never select.
        if (selected.contains(position)) {
            setChecked(position, false);
        } else if (maxSelectCount == 1 && selected.size() == 1) {
            // The set has exactly one member here, so the first in iteration is the one to clear.
            setChecked(selected.iterator().next(), false);
            setChecked(position, true);
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            setChecked(position, true);
        }
    }

    private void setChecked(int position, boolean checked) {
        View view = getChildAt(position);
        view.setSelected(checked);
        if (checked) {
            selected.add(position);
            adapter.onSelected(position, view);
        } else {
            // Set.remove takes an Object, so the boxed position value is removed rather than an
            // index.
            selected.remove(position);
            adapter.unSelected(position, view);
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
