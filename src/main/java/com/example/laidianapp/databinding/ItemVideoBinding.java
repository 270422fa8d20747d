// Replaces the data-binding code generated for layout/item_video.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the ivCover ImageView and the tvPrice and tvTitle TextViews of an item_video row.
 * ItemVideoBindingImpl finds them under root and passes them in.
 */
public abstract class ItemVideoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvTitle;

    /**
     * tvPrice and tvTitle are both TextView, so only their position keeps them apart.
     */
    protected ItemVideoBinding(DataBindingComponent bindingComponent, View root,
            ImageView ivCover,
            TextView tvPrice,
            TextView tvTitle) {
        super(bindingComponent, root);
        this.ivCover = ivCover;
        this.tvPrice = tvPrice;
        this.tvTitle = tvTitle;
    }
}
