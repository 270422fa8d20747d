// Replaces the data-binding code generated for layout/item_msg_system.
package com.example.laidianapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.example.laidianapp.R;

/**
 * Finds tvTime and then tvTitle under root and passes them, in that order, to the
 * ItemMsgSystemBinding constructor, which assigns them to the fields of the same names.
 */
public class ItemMsgSystemBindingImpl extends ItemMsgSystemBinding {
    public ItemMsgSystemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root,
                (TextView) root.findViewById(R.id.tvTime),
                (TextView) root.findViewById(R.id.tvTitle));
    }
}
