// Replaces the data-binding code generated for layout/item_coupon_select.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.example.laidianapp.R;

public class ItemCouponSelectBindingImpl extends ItemCouponSelectBinding {
    /**
     * Resolves ten views by id from root and passes them in the parent's declared order: imgCheck,
     * llEnd, rlCoupon, then the TextViews alphabetically. Each explicit cast throws
     * ClassCastException if the layout holds a different view class under that id, which stops
     * construction.
     */
    public ItemCouponSelectBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root,
                (ImageView) root.findViewById(R.id.imgCheck),
                (LinearLayout) root.findViewById(R.id.llEnd),
                (RelativeLayout) root.findViewById(R.id.rlCoupon),
                (TextView) root.findViewById(R.id.tvCheck),
                (TextView) root.findViewById(R.id.tvConfirm),
                (TextView) root.findViewById(R.id.tvMin),
                (TextView) root.findViewById(R.id.tvName),
                (TextView) root.findViewById(R.id.tvSelect),
                (TextView) root.findViewById(R.id.tvTime),
                (TextView) root.findViewById(R.id.tvValue));
    }
}
