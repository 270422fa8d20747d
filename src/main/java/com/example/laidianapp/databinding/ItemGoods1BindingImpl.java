// Replaces the data-binding code generated for layout/item_goods_1.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemGoods1BindingImpl extends ItemGoods1Binding {
    public ItemGoods1BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
