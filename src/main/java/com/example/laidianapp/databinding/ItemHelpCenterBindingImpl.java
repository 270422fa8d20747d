// Replaces the data-binding code generated for layout/item_help_center.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.example.laidianapp.R;

public class ItemHelpCenterBindingImpl extends ItemHelpCenterBinding {
    /**
     * Looks up the title by id under root and passes it up; a non-TextView at that id makes the
     * cast throw.
     */
    public ItemHelpCenterBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root,
                (TextView) root.findViewById(R.id.tvTitle));
    }
}
