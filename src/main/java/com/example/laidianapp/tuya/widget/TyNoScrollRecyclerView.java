/*
 * A RecyclerView that can ignore touch input. While mNoScroll is true, it neither intercepts nor
 * handles touch events, so the list cannot be dragged. setNoScroll(false) restores normal
 * RecyclerView touch handling.
 */
package com.example.laidianapp.tuya.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class TyNoScrollRecyclerView extends RecyclerView {

    /**
     * Defaults to true, so a new view does not scroll by touch until setNoScroll(false) is called.
     */
    private boolean mNoScroll = true;

    public TyNoScrollRecyclerView(@NonNull Context context) {
        super(context);
    }

    public TyNoScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TyNoScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNoScroll(boolean noScroll) {
        mNoScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting lets child views still receive their touches.
        if(mNoScroll){
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if(mNoScroll){
            // Returning false leaves the gesture unconsumed, so it can go on to the parent.
            return false;
        }
        return super.onTouchEvent(e);
    }
}
