// Replaces the data-binding code generated for layout/item_test_0.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemTest0BindingImpl extends ItemTest0Binding {
    public ItemTest0BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
