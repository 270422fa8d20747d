// Replaces the data-binding code generated for layout/ty_item_member_manager_v2.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.example.laidianapp.R;

public class TyItemMemberManagerV2BindingImpl extends TyItemMemberManagerV2Binding {
    public TyItemMemberManagerV2BindingImpl(DataBindingComponent bindingComponent, View root) {
        // Finds all six views by id under root and passes them in constructor order; a reorder
        // among the four TextView lookups would compile silently. Every id must exist under root
        // with a matching class: a missing id yields null and a wrong class throws
        // ClassCastException.
        super(bindingComponent, root,
                (ImageView) root.findViewById(R.id.cvAvatar),
                (LinearLayout) root.findViewById(R.id.llBg),
                (TextView) root.findViewById(R.id.tvAccount),
                (TextView) root.findViewById(R.id.tvFamilyIdentity),
                (TextView) root.findViewById(R.id.tvName),
                (TextView) root.findViewById(R.id.tvSubtitle));
    }
}
