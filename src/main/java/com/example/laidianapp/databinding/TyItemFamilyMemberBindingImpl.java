// Replaces the data-binding code generated for layout/ty_item_family_member.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.example.laidianapp.R;

/**
 * Looks up the six ty_item_family_member ids under root, casts each to its widget class, and
 * passes them to TyItemFamilyMemberBinding in its parameter order.
 */
public class TyItemFamilyMemberBindingImpl extends TyItemFamilyMemberBinding {
    public TyItemFamilyMemberBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The three LinearLayout lookups must stay in llCancel, llOperator, llResend order. A
        // missing id passes null, and a wrong class throws ClassCastException.
        super(bindingComponent, root,
                (ImageView) root.findViewById(R.id.imgDelete),
                (LinearLayout) root.findViewById(R.id.llCancel),
                (LinearLayout) root.findViewById(R.id.llOperator),
                (LinearLayout) root.findViewById(R.id.llResend),
                (TextView) root.findViewById(R.id.tvName),
                (TextView) root.findViewById(R.id.tvSubtitle));
    }
}
