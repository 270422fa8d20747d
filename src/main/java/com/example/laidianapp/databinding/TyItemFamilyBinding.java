// Replaces the data-binding code generated for layout/ty_item_family.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Keeps the llBg LinearLayout and the tvName TextView of a ty_item_family row.
 * TyItemFamilyBindingImpl supplies them after looking them up under root.
 */
public abstract class TyItemFamilyBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llBg;

    @NonNull
    public final TextView tvName;

    /**
     * Root goes to ViewDataBinding. The two views are stored in final fields so they can be reused
     * without searching root again.
     */
    protected TyItemFamilyBinding(DataBindingComponent bindingComponent, View root,
            LinearLayout llBg,
            TextView tvName) {
        super(bindingComponent, root);
        this.llBg = llBg;
        this.tvName = tvName;
    }
}
