// Replaces the data-binding code generated for layout/ty_item_device_lock.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.example.laidianapp.R;

/**
 * Finds imgHead, llBg and tvDeviceLockName under a ty_item_device_lock root and passes them to
 * TyItemDeviceLockBinding in its parameter order.
 */
public class TyItemDeviceLockBindingImpl extends TyItemDeviceLockBinding {
    public TyItemDeviceLockBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A missing id yields null, and a view of another class throws ClassCastException.
        super(bindingComponent, root,
                (ImageView) root.findViewById(R.id.imgHead),
                (LinearLayout) root.findViewById(R.id.llBg),
                (TextView) root.findViewById(R.id.tvDeviceLockName));
    }
}
