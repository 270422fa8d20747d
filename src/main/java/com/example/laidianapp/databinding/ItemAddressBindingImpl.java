// Replaces the data-binding code generated for layout/item_address.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemAddressBindingImpl extends ItemAddressBinding {
    public ItemAddressBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
