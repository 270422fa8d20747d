// Replaces the data-binding code generated for layout/item_write_off.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.example.laidianapp.R;

/**
 * Finds the four item_write_off TextViews under root and passes them to ItemWriteOffBinding as
 * tvCode, tvName, tvPrice and tvTime, matching its parameters.
 */
public class ItemWriteOffBindingImpl extends ItemWriteOffBinding {
    public ItemWriteOffBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A missing id passes null, and any view that is not a TextView throws ClassCastException.
        super(bindingComponent, root,
                (TextView) root.findViewById(R.id.tvCode),
                (TextView) root.findViewById(R.id.tvName),
                (TextView) root.findViewById(R.id.tvPrice),
                (TextView) root.findViewById(R.id.tvTime));
    }
}
