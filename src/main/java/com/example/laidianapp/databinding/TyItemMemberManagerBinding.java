// Replaces the data-binding code generated for layout/ty_item_member_manager.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the three views of a member-manager row, each of a different widget type, as final fields
 * set once.
 */
public abstract class TyItemMemberManagerBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llBg;

    @NonNull
    public final RelativeLayout rlContent;

    @NonNull
    public final TextView tvEnd;

    protected TyItemMemberManagerBinding(DataBindingComponent bindingComponent, View root,
            LinearLayout llBg,
            RelativeLayout rlContent,
            TextView tvEnd) {
        // Base setup with the component and root comes first; the three views arrive already found
        // by TyItemMemberManagerBindingImpl.
        super(bindingComponent, root);
        this.llBg = llBg;
        this.rlContent = rlContent;
        this.tvEnd = tvEnd;
    }
}
