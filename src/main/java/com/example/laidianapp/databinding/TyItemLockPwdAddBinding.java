// Replaces the data-binding code generated for layout/ty_item_lock_pwd_add.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Keeps the three views of a lock password row, a delete image plus name and password texts, as
 * final fields assigned only by the constructor.
 */
public abstract class TyItemLockPwdAddBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgDelete;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPwd;

    protected TyItemLockPwdAddBinding(DataBindingComponent bindingComponent, View root,
            ImageView imgDelete,
            TextView tvName,
            TextView tvPwd) {
        // tvName and tvPwd are both TextView, so only the constructor's parameter order keeps each
        // field on the right view.
        super(bindingComponent, root);
        this.imgDelete = imgDelete;
        this.tvName = tvName;
        this.tvPwd = tvPwd;
    }
}
