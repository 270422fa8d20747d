// Replaces the data-binding code generated for layout/item_coupon.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.example.laidianapp.R;

public class ItemCouponBindingImpl extends ItemCouponBinding {
    /**
     * Looks up each of the eight views under root by id and passes them in the order the parent
     * constructor declares: Button first, then RelativeLayout, then the TextViews alphabetically.
     * A mismatched view class makes its cast throw ClassCastException.
     */
    public ItemCouponBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root,
                (Button) root.findViewById(R.id.btnExchange),
                (RelativeLayout) root.findViewById(R.id.rlCoupon),
                (TextView) root.findViewById(R.id.tvBusinessInfo),
                (TextView) root.findViewById(R.id.tvCheck),
                (TextView) root.findViewById(R.id.tvMin),
                (TextView) root.findViewById(R.id.tvName),
                (TextView) root.findViewById(R.id.tvTime),
                (TextView) root.findViewById(R.id.tvValue));
    }
}
