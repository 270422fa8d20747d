// Replaces the data-binding code generated for layout/item_evaluate.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract holder for an evaluation row's views: an ImageView, a nested RecyclerView and three
 * TextViews, each final and set once.
 */
public abstract class ItemEvaluateBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTime;

    /**
     * The constructor only stores the RecyclerView and sets no adapter or layout manager on it.
     * The three TextView slots are matched to their fields purely by alphabetical order.
     */
    protected ItemEvaluateBinding(DataBindingComponent bindingComponent, View root,
            ImageView ivHead,
            RecyclerView recyclerView,
            TextView tvContent,
            TextView tvName,
            TextView tvTime) {
        super(bindingComponent, root);
        this.ivHead = ivHead;
        this.recyclerView = recyclerView;
        this.tvContent = tvContent;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }
}
