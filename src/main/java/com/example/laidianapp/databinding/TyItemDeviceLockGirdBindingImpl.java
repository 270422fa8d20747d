// Replaces the data-binding code generated for layout/ty_item_device_lock_gird.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.example.laidianapp.R;

/**
 * Looks up llBg and tvDeviceLockName under a ty_item_device_lock_gird root and passes them to
 * TyItemDeviceLockGirdBinding.
 */
public class TyItemDeviceLockGirdBindingImpl extends TyItemDeviceLockGirdBinding {
    public TyItemDeviceLockGirdBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A missing id passes null, and a wrong widget class throws ClassCastException at the
        // cast.
        super(bindingComponent, root,
                (LinearLayout) root.findViewById(R.id.llBg),
                (TextView) root.findViewById(R.id.tvDeviceLockName));
    }
}
