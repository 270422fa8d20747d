// Replaces the data-binding code generated for layout/item_juli.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemJuliBindingImpl extends ItemJuliBinding {
    public ItemJuliBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
