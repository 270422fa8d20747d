// Replaces the data-binding code generated for layout/item_test_1.
package com.example.laidianapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemTest1BindingImpl extends ItemTest1Binding {
    public ItemTest1BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
