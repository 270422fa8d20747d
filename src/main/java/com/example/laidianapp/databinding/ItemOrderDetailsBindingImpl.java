// Replaces the data-binding code generated for layout/item_order_details.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.example.laidianapp.R;

/**
 * Looks up the four ids of an item_order_details row under root and hands the views to
 * ItemOrderDetailsBinding in its parameter order.
 */
public class ItemOrderDetailsBindingImpl extends ItemOrderDetailsBinding {
    public ItemOrderDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A view whose class differs from its cast throws ClassCastException while the binding is
        // being built.
        super(bindingComponent, root,
                (ImageView) root.findViewById(R.id.ivHead),
                (TextView) root.findViewById(R.id.tvAttr),
                (TextView) root.findViewById(R.id.tvGoodsName),
                (TextView) root.findViewById(R.id.tvPrice));
    }
}
