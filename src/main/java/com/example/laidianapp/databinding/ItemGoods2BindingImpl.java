// Replaces the data-binding code generated for layout/item_goods_2.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.example.laidianapp.R;

public class ItemGoods2BindingImpl extends ItemGoods2Binding {
    /**
     * Resolves the five views under root by id and forwards them in the parent constructor's
     * order, so each field receives the view with its matching id. A wrong view class makes its
     * cast throw.
     */
    public ItemGoods2BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root,
                (ImageView) root.findViewById(R.id.ivHead),
                (TextView) root.findViewById(R.id.tvAttr),
                (TextView) root.findViewById(R.id.tvCount),
                (TextView) root.findViewById(R.id.tvGoodsName),
                (TextView) root.findViewById(R.id.tvPrice));
    }
}
