// Replaces the data-binding code generated for layout/ty_item_family_room.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.example.laidianapp.R;

public class TyItemFamilyRoomBindingImpl extends TyItemFamilyRoomBinding {
    /**
     * Finds the five views by id under root and passes them in the superclass parameter order; a
     * view of another class makes its cast throw. tvAddOthers and tvName are both TextView, so
     * their order matters.
     */
    public TyItemFamilyRoomBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root,
                (ImageView) root.findViewById(R.id.imgSelect),
                (LinearLayout) root.findViewById(R.id.llBg),
                (TextView) root.findViewById(R.id.tvAddOthers),
                (TextView) root.findViewById(R.id.tvName),
                (View) root.findViewById(R.id.vLine));
    }
}
