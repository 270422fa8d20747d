// Replaces the data-binding code generated for layout/item_collect.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for one collected-item row: two ImageViews and two TextViews, final and set once
 * by the constructor from whatever the subclass looks up.
 */
public abstract class ItemCollectBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgCollect;

    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPrice;

    /**
     * Parameters pair only by type, so swapping imgCollect with ivHead, or tvName with tvPrice,
     * would still compile but bind the wrong views.
     */
    protected ItemCollectBinding(DataBindingComponent bindingComponent, View root,
            ImageView imgCollect,
            ImageView ivHead,
            TextView tvName,
            TextView tvPrice) {
        super(bindingComponent, root);
        this.imgCollect = imgCollect;
        this.ivHead = ivHead;
        this.tvName = tvName;
        this.tvPrice = tvPrice;
    }
}
