// Replaces the data-binding code generated for layout/item_video_user.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the ivCover ImageView and the tvStop and tvTitle TextViews of an item_video_user row.
 * ItemVideoUserBindingImpl supplies them after looking them up under root.
 */
public abstract class ItemVideoUserBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView tvStop;

    @NonNull
    public final TextView tvTitle;

    /**
     * Differs from the other video bindings only in the middle TextView, tvStop. Both TextView
     * parameters rely on position.
     */
    protected ItemVideoUserBinding(DataBindingComponent bindingComponent, View root,
            ImageView ivCover,
            TextView tvStop,
            TextView tvTitle) {
        super(bindingComponent, root);
        this.ivCover = ivCover;
        this.tvStop = tvStop;
        this.tvTitle = tvTitle;
    }
}
