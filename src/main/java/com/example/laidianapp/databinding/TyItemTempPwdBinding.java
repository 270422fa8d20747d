// Replaces the data-binding code generated for layout/ty_item_temp_pwd.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Keeps the five views of a temporary-password row, a LinearLayout and four TextViews, as final
 * fields set only by the constructor.
 */
public abstract class TyItemTempPwdBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llBg;

    @NonNull
    public final TextView tvAddTempPwd;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    protected TyItemTempPwdBinding(DataBindingComponent bindingComponent, View root,
            LinearLayout llBg,
            TextView tvAddTempPwd,
            TextView tvSubTitle,
            TextView tvTime,
            TextView tvTitle) {
        // The base binding is set up first; tvAddTempPwd, tvSubTitle, tvTime and tvTitle are
        // matched by position alone, so their order must follow the Impl's lookups.
        super(bindingComponent, root);
        this.llBg = llBg;
        this.tvAddTempPwd = tvAddTempPwd;
        this.tvSubTitle = tvSubTitle;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }
}
