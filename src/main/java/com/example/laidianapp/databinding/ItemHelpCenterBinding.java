// Replaces the data-binding code generated for layout/item_help_center.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for one help entry's title TextView, stored in a final field so it stays fixed
 * after the subclass supplies it.
 */
public abstract class ItemHelpCenterBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;

    protected ItemHelpCenterBinding(DataBindingComponent bindingComponent, View root,
            TextView tvTitle) {
        super(bindingComponent, root);
        this.tvTitle = tvTitle;
    }
}
