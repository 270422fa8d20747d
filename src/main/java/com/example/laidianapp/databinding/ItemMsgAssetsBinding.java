// Replaces the data-binding code generated for layout/item_msg_assets.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for a message row's content, time and title TextViews, each final and set once
 * by the constructor.
 */
public abstract class ItemMsgAssetsBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    /**
     * All three parameters share one type, so the alphabetical order content, time, title is the
     * only thing tying each argument to its field.
     */
    protected ItemMsgAssetsBinding(DataBindingComponent bindingComponent, View root,
            TextView tvContent,
            TextView tvTime,
            TextView tvTitle) {
        super(bindingComponent, root);
        this.tvContent = tvContent;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }
}
