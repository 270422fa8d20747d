// Replaces the data-binding code generated for layout/item_goods.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.example.laidianapp.R;

public class ItemGoodsBindingImpl extends ItemGoodsBinding {
    /**
     * Looks up the four views by id beneath root and passes them in declared order. A view of
     * another class under one of those ids throws ClassCastException.
     */
    public ItemGoodsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root,
                (ImageView) root.findViewById(R.id.ivGoodsCover),
                (TextView) root.findViewById(R.id.tvDisPrice),
                (TextView) root.findViewById(R.id.tvName),
                (TextView) root.findViewById(R.id.tvPrice));
    }
}
