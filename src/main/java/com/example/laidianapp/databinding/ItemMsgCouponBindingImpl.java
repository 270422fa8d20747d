// Replaces the data-binding code generated for layout/item_msg_coupon.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.example.laidianapp.R;

/**
 * Finds the tvContent, tvSubContent, tvTime and tvTitle TextViews by id under root, then passes
 * them with root to the ItemMsgCouponBinding constructor.
 */
public class ItemMsgCouponBindingImpl extends ItemMsgCouponBinding {
    public ItemMsgCouponBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Each lookup is cast, so a view of another class under one of these ids throws
        // ClassCastException here.
        super(bindingComponent, root,
                (TextView) root.findViewById(R.id.tvContent),
                (TextView) root.findViewById(R.id.tvSubContent),
                (TextView) root.findViewById(R.id.tvTime),
                (TextView) root.findViewById(R.id.tvTitle));
    }
}
