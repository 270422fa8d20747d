// Replaces the data-binding code generated for layout/item_msg_order.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds five views of an item_msg_order row: the ivHead ImageView and the tvName, tvOrderNo, tvSee
 * and tvTitle TextViews. ItemMsgOrderBindingImpl finds them under root and passes them in.
 */
public abstract class ItemMsgOrderBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvOrderNo;

    @NonNull
    public final TextView tvSee;

    @NonNull
    public final TextView tvTitle;

    /**
     * Parameters are matched by position. The four TextView parameters share a type, so a swapped
     * argument order still compiles but binds fields to the wrong views.
     */
    protected ItemMsgOrderBinding(DataBindingComponent bindingComponent, View root,
            ImageView ivHead,
            TextView tvName,
            TextView tvOrderNo,
            TextView tvSee,
            TextView tvTitle) {
        super(bindingComponent, root);
        this.ivHead = ivHead;
        this.tvName = tvName;
        this.tvOrderNo = tvOrderNo;
        this.tvSee = tvSee;
        this.tvTitle = tvTitle;
    }
}
