// Replaces the data-binding code generated for layout/item_team.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Keeps the ivHead ImageView and the tvAmount, tvName, tvNum and tvPhone TextViews of an item_team
 * row. ItemTeamBindingImpl passes them in after looking them up under root.
 */
public abstract class ItemTeamBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final TextView tvPhone;

    /**
     * The four TextView parameters follow ivHead in alphabetical order of their names. Callers
     * must keep that order, because the compiler cannot catch a swap.
     */
    protected ItemTeamBinding(DataBindingComponent bindingComponent, View root,
            ImageView ivHead,
            TextView tvAmount,
            TextView tvName,
            TextView tvNum,
            TextView tvPhone) {
        super(bindingComponent, root);
        this.ivHead = ivHead;
        this.tvAmount = tvAmount;
        this.tvName = tvName;
        this.tvNum = tvNum;
        this.tvPhone = tvPhone;
    }
}
