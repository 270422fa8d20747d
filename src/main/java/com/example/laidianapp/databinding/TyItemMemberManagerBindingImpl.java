// Replaces the data-binding code generated for layout/ty_item_member_manager.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.example.laidianapp.R;

public class TyItemMemberManagerBindingImpl extends TyItemMemberManagerBinding {
    public TyItemMemberManagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Finds llBg, rlContent and tvEnd by id under root. Because each has a distinct type,
        // swapping two of them would not compile, but an id whose view has another class throws
        // ClassCastException here.
        super(bindingComponent, root,
                (LinearLayout) root.findViewById(R.id.llBg),
                (RelativeLayout) root.findViewById(R.id.rlContent),
                (TextView) root.findViewById(R.id.tvEnd));
    }
}
