// Replaces the data-binding code generated for layout/ty_item_device_lock.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Keeps the imgHead ImageView, the llBg LinearLayout and the tvDeviceLockName TextView of a
 * ty_item_device_lock row. TyItemDeviceLockBindingImpl supplies them from lookups under root.
 */
public abstract class TyItemDeviceLockBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgHead;

    @NonNull
    public final LinearLayout llBg;

    @NonNull
    public final TextView tvDeviceLockName;

    /**
     * Each parameter has a distinct type, neither a subclass of another, so the compiler rejects a
     * swapped argument order. Root goes to ViewDataBinding.
     */
    protected TyItemDeviceLockBinding(DataBindingComponent bindingComponent, View root,
            ImageView imgHead,
            LinearLayout llBg,
            TextView tvDeviceLockName) {
        super(bindingComponent, root);
        this.imgHead = imgHead;
        this.llBg = llBg;
        this.tvDeviceLockName = tvDeviceLockName;
    }
}
