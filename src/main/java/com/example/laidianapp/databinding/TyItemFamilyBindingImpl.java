// Replaces the data-binding code generated for layout/ty_item_family.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.example.laidianapp.R;

/**
 * Finds llBg and tvName under a ty_item_family root and passes them to TyItemFamilyBinding in its
 * parameter order.
 */
public class TyItemFamilyBindingImpl extends TyItemFamilyBinding {
    public TyItemFamilyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A missing id yields null, and a mismatched class throws ClassCastException.
        super(bindingComponent, root,
                (LinearLayout) root.findViewById(R.id.llBg),
                (TextView) root.findViewById(R.id.tvName));
    }
}
