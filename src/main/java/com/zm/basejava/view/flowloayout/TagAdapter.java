/*
 * An abstract source of tag views for TagFlowLayout: it holds the items, builds a view per
 * position, and keeps positions marked as selected beforehand. onSelected and unSelected are hooks
 * that TagFlowLayout calls when a tag's state changes, so the view can be restyled.
 */
package com.zm.basejava.view.flowloayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tag views of a TagFlowLayout and the tags selected before it is shown.
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    private final Set<Integer> preCheckedList = new HashSet<>();

    public TagAdapter(List<T> datas) {
        // A null list becomes empty, so getCount returns 0.
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Replaces earlier marks, and repeated positions count once. TagFlowLayout reads them only in
     * setAdapter, so they must be set before the adapter is attached.
     */
    public void setSelectedList(int[] poses) {
        preCheckedList.clear();
        for (int pos : poses) {
            preCheckedList.add(pos);
        }
    }

    Set<Integer> getPreCheckedList() {
        return preCheckedList;
    }

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }
}
