// Replaces the data-binding code generated for layout/item_write_off.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemWriteOffBindingImpl extends ItemWriteOffBinding {
    public ItemWriteOffBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
