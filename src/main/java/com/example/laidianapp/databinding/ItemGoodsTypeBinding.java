// Replaces the data-binding code generated for layout/item_goods_type.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for a type entry's icon ImageView and label TextView. Both fields are final and
 * assigned once from the constructor arguments, and their distinct types keep the two from being
 * swapped.
 */
public abstract class ItemGoodsTypeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvType;

    protected ItemGoodsTypeBinding(DataBindingComponent bindingComponent, View root,
            ImageView ivIcon,
            TextView tvType) {
        super(bindingComponent, root);
        this.ivIcon = ivIcon;
        this.tvType = tvType;
    }
}
