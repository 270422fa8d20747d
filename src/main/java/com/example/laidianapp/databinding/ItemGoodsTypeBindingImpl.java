// Replaces the data-binding code generated for layout/item_goods_type.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.example.laidianapp.R;

public class ItemGoodsTypeBindingImpl extends ItemGoodsTypeBinding {
    /**
     * Finds the icon and label by id under root and forwards them in the parent's order; either
     * cast throws if the layout's view has a different class.
     */
    public ItemGoodsTypeBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root,
                (ImageView) root.findViewById(R.id.ivIcon),
                (TextView) root.findViewById(R.id.tvType));
    }
}
