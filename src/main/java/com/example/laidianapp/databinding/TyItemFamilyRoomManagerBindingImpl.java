// Replaces the data-binding code generated for layout/ty_item_family_room_manager.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.example.laidianapp.R;

public class TyItemFamilyRoomManagerBindingImpl extends TyItemFamilyRoomManagerBinding {
    public TyItemFamilyRoomManagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Root must contain both ids: findViewById returns null for an absent id, and a view of
        // another class makes the cast throw ClassCastException.
        super(bindingComponent, root,
                (ImageView) root.findViewById(R.id.imgDelete),
                (TextView) root.findViewById(R.id.tvName));
    }
}
