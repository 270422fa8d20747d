// Replaces the data-binding code generated for layout/ty_item_device_lock_gird.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Keeps the llBg LinearLayout and the tvDeviceLockName TextView of a ty_item_device_lock_gird row.
 * Unlike TyItemDeviceLockBinding, it has no imgHead field.
 */
public abstract class TyItemDeviceLockGirdBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llBg;

    @NonNull
    public final TextView tvDeviceLockName;

    /**
     * TyItemDeviceLockGirdBindingImpl passes both views in after looking them up under root. Their
     * distinct types make a swapped order a compile error.
     */
    protected TyItemDeviceLockGirdBinding(DataBindingComponent bindingComponent, View root,
            LinearLayout llBg,
            TextView tvDeviceLockName) {
        super(bindingComponent, root);
        this.llBg = llBg;
        this.tvDeviceLockName = tvDeviceLockName;
    }
}
