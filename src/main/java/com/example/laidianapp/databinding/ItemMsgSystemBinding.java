// Replaces the data-binding code generated for layout/item_msg_system.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Keeps the tvTime and tvTitle TextViews of an item_msg_system row, which ItemMsgSystemBindingImpl
 * supplies after looking them up under root.
 */
public abstract class ItemMsgSystemBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    /**
     * Both parameters are TextView, so swapping the arguments compiles but binds each field to the
     * other view.
     */
    protected ItemMsgSystemBinding(DataBindingComponent bindingComponent, View root,
            TextView tvTime,
            TextView tvTitle) {
        super(bindingComponent, root);
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }
}
