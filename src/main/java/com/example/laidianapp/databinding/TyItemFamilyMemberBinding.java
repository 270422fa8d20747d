// Replaces the data-binding code generated for layout/ty_item_family_member.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds six views of a ty_item_family_member row: the imgDelete ImageView, the llCancel,
 * llOperator and llResend LinearLayouts, and the tvName and tvSubtitle TextViews.
 * TyItemFamilyMemberBindingImpl supplies them from lookups under root, and the fields are final,
 * so each binding stays tied to one row's views.
 */
public abstract class TyItemFamilyMemberBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgDelete;

    @NonNull
    public final LinearLayout llCancel;

    @NonNull
    public final LinearLayout llOperator;

    @NonNull
    public final LinearLayout llResend;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvSubtitle;

    /**
     * The three LinearLayout parameters sit together, as do the two TextViews, so a swap within
     * either group compiles and binds the wrong view.
     */
    protected TyItemFamilyMemberBinding(DataBindingComponent bindingComponent, View root,
            ImageView imgDelete,
            LinearLayout llCancel,
            LinearLayout llOperator,
            LinearLayout llResend,
            TextView tvName,
            TextView tvSubtitle) {
        super(bindingComponent, root);
        this.imgDelete = imgDelete;
        this.llCancel = llCancel;
        this.llOperator = llOperator;
        this.llResend = llResend;
        this.tvName = tvName;
        this.tvSubtitle = tvSubtitle;
    }
}
