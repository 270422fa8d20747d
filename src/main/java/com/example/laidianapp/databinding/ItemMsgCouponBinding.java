// Replaces the data-binding code generated for layout/item_msg_coupon.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for a coupon message row: four TextViews for content, sub-content, time and
 * title, each final and assigned once.
 */
public abstract class ItemMsgCouponBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvSubContent;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    /**
     * With four parameters of the same type, only their alphabetical order maps each argument to
     * its field. A subclass passing them out of order compiles but shows text in the wrong place.
     */
    protected ItemMsgCouponBinding(DataBindingComponent bindingComponent, View root,
            TextView tvContent,
            TextView tvSubContent,
            TextView tvTime,
            TextView tvTitle) {
        super(bindingComponent, root);
        this.tvContent = tvContent;
        this.tvSubContent = tvSubContent;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }
}
