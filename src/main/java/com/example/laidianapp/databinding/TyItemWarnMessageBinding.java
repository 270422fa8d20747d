// Replaces the data-binding code generated for layout/ty_item_warn_message.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the content, date and title text views of a warning message row as final fields.
 */
public abstract class TyItemWarnMessageBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvTitle;

    protected TyItemWarnMessageBinding(DataBindingComponent bindingComponent, View root,
            TextView tvContent,
            TextView tvDate,
            TextView tvTitle) {
        // Superclass setup comes before the field writes; all three parameters are TextView, so
        // only their position decides which field gets which view.
        super(bindingComponent, root);
        this.tvContent = tvContent;
        this.tvDate = tvDate;
        this.tvTitle = tvTitle;
    }
}
