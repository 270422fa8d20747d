// Replaces the data-binding code generated for layout/item_video_edit.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the ivCover ImageView and the tvPost and tvTitle TextViews of an item_video_edit row.
 * ItemVideoEditBindingImpl fills them from lookups under root.
 */
public abstract class ItemVideoEditBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView tvPost;

    @NonNull
    public final TextView tvTitle;

    /**
     * Same shape as ItemVideoBinding, except that tvPost is in the middle slot. The two TextView
     * parameters are told apart only by position.
     */
    protected ItemVideoEditBinding(DataBindingComponent bindingComponent, View root,
            ImageView ivCover,
            TextView tvPost,
            TextView tvTitle) {
        super(bindingComponent, root);
        this.ivCover = ivCover;
        this.tvPost = tvPost;
        this.tvTitle = tvTitle;
    }
}
