// Replaces the data-binding code generated for layout/item_msg_system.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemMsgSystemBindingImpl extends ItemMsgSystemBinding {
    public ItemMsgSystemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
