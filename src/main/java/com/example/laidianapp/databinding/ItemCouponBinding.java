// Replaces the data-binding code generated for layout/item_coupon.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for a coupon row's views: a Button, a RelativeLayout and six TextViews, each a
 * final field filled once by the constructor.
 */
public abstract class ItemCouponBinding extends ViewDataBinding {
    @NonNull
    public final Button btnExchange;

    @NonNull
    public final RelativeLayout rlCoupon;

    @NonNull
    public final TextView tvBusinessInfo;

    @NonNull
    public final TextView tvCheck;

    @NonNull
    public final TextView tvMin;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvValue;

    /**
     * The Button and RelativeLayout slots are type-checked, but the compiler treats the six
     * TextView parameters as interchangeable. Their alphabetical order must therefore match what
     * the subclass passes, or text lands in the wrong view.
     */
    protected ItemCouponBinding(DataBindingComponent bindingComponent, View root,
            Button btnExchange,
            RelativeLayout rlCoupon,
            TextView tvBusinessInfo,
            TextView tvCheck,
            TextView tvMin,
            TextView tvName,
            TextView tvTime,
            TextView tvValue) {
        super(bindingComponent, root);
        this.btnExchange = btnExchange;
        this.rlCoupon = rlCoupon;
        this.tvBusinessInfo = tvBusinessInfo;
        this.tvCheck = tvCheck;
        this.tvMin = tvMin;
        this.tvName = tvName;
        this.tvTime = tvTime;
        this.tvValue = tvValue;
    }
}
