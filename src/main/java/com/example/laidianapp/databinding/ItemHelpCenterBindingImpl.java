// Replaces the data-binding code generated for layout/item_help_center.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemHelpCenterBindingImpl extends ItemHelpCenterBinding {
    public ItemHelpCenterBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
