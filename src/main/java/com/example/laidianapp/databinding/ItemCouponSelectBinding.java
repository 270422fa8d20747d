// Replaces the data-binding code generated for layout/item_coupon_select.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for a selectable coupon row: one ImageView, a LinearLayout, a RelativeLayout and
 * seven TextViews, all final and assigned exactly once in the constructor.
 */
public abstract class ItemCouponSelectBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgCheck;

    @NonNull
    public final LinearLayout llEnd;

    @NonNull
    public final RelativeLayout rlCoupon;

    @NonNull
    public final TextView tvCheck;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvMin;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvSelect;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvValue;

    /**
     * Parameters follow alphabetical field order. The first three differ in type, but the seven
     * TextView slots can be swapped without a compile error, so any reordering must be made here
     * and in the subclass together.
     */
    protected ItemCouponSelectBinding(DataBindingComponent bindingComponent, View root,
            ImageView imgCheck,
            LinearLayout llEnd,
            RelativeLayout rlCoupon,
            TextView tvCheck,
            TextView tvConfirm,
            TextView tvMin,
            TextView tvName,
            TextView tvSelect,
            TextView tvTime,
            TextView tvValue) {
        super(bindingComponent, root);
        // Assignment order has no effect; each field simply takes its same-named argument.
        this.imgCheck = imgCheck;
        this.llEnd = llEnd;
        this.rlCoupon = rlCoupon;
        this.tvCheck = tvCheck;
        this.tvConfirm = tvConfirm;
        this.tvMin = tvMin;
        this.tvName = tvName;
        this.tvSelect = tvSelect;
        this.tvTime = tvTime;
        this.tvValue = tvValue;
    }
}
