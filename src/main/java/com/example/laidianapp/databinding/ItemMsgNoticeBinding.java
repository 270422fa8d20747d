// Replaces the data-binding code generated for layout/item_msg_notice.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the tvTitle TextView of an item_msg_notice row. A subclass supplies the view, and the
 * ViewDataBinding superclass keeps root.
 */
public abstract class ItemMsgNoticeBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;

    protected ItemMsgNoticeBinding(DataBindingComponent bindingComponent, View root,
            TextView tvTitle) {
        super(bindingComponent, root);
        // Set once here, so callers reuse this reference instead of searching root again.
        this.tvTitle = tvTitle;
    }
}
