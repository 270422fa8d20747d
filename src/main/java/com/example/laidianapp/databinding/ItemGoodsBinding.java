// Replaces the data-binding code generated for layout/item_goods.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for a goods card: a cover ImageView and three TextViews, final and set once
 * through the constructor.
 */
public abstract class ItemGoodsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivGoodsCover;

    @NonNull
    public final TextView tvDisPrice;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPrice;

    /**
     * Swapping tvDisPrice with tvPrice in the argument list would compile yet show each price in
     * the other's view, so the order here and in the subclass must match.
     */
    protected ItemGoodsBinding(DataBindingComponent bindingComponent, View root,
            ImageView ivGoodsCover,
            TextView tvDisPrice,
            TextView tvName,
            TextView tvPrice) {
        super(bindingComponent, root);
        this.ivGoodsCover = ivGoodsCover;
        this.tvDisPrice = tvDisPrice;
        this.tvName = tvName;
        this.tvPrice = tvPrice;
    }
}
