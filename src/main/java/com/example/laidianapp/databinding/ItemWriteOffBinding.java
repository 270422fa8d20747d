// Replaces the data-binding code generated for layout/item_write_off.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Keeps the tvCode, tvName, tvPrice and tvTime TextViews of an item_write_off row.
 * ItemWriteOffBindingImpl passes them in after looking them up under root.
 */
public abstract class ItemWriteOffBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvCode;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvTime;

    /**
     * All four parameters are TextView, so the compiler accepts any order. The fields are assigned
     * strictly by position.
     */
    protected ItemWriteOffBinding(DataBindingComponent bindingComponent, View root,
            TextView tvCode,
            TextView tvName,
            TextView tvPrice,
            TextView tvTime) {
        super(bindingComponent, root);
        this.tvCode = tvCode;
        this.tvName = tvName;
        this.tvPrice = tvPrice;
        this.tvTime = tvTime;
    }
}
