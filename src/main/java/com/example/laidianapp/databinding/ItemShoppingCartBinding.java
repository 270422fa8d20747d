// Replaces the data-binding code generated for layout/item_shopping_cart.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds seven views of an item_shopping_cart row: the checkbox CheckBox, the ivHead ImageView, the
 * rlBg RelativeLayout, and the tvAttr, tvCount, tvGoodsName and tvPrice TextViews.
 * ItemShoppingCartBindingImpl supplies them from lookups under root, and the final fields tie each
 * binding to one row's views.
 */
public abstract class ItemShoppingCartBinding extends ViewDataBinding {
    /**
     * A CheckBox keeps its own checked state, so if the binding is reused for another item, the
     * last state stays until code sets it again.
     */
    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final RelativeLayout rlBg;

    @NonNull
    public final TextView tvAttr;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvGoodsName;

    @NonNull
    public final TextView tvPrice;

    protected ItemShoppingCartBinding(DataBindingComponent bindingComponent, View root,
            CheckBox checkbox,
            ImageView ivHead,
            RelativeLayout rlBg,
            TextView tvAttr,
            TextView tvCount,
            TextView tvGoodsName,
            TextView tvPrice) {
        super(bindingComponent, root);
        this.checkbox = checkbox;
        this.ivHead = ivHead;
        this.rlBg = rlBg;
        this.tvAttr = tvAttr;
        this.tvCount = tvCount;
        this.tvGoodsName = tvGoodsName;
        this.tvPrice = tvPrice;
    }
}
